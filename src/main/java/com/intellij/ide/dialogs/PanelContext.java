package com.intellij.ide.dialogs;

/** What a licence panel is shown in, handed from panel to panel. */
public interface PanelContext {
}
