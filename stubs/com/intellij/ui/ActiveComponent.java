// Stand-in for the IDE platform's active component (host code): a component that a popup's caption holds.
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  JComponent getComponent();
}
