package com.intellij.ide.license.ui;

import com.intellij.ui.components.JBPanel;

/** The shared-settings page that the option groups are laid out on. */
class SharedSettingsPanel extends JBPanel<SharedSettingsPanel> {
}
