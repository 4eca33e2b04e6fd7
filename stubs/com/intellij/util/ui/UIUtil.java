// Stand-in for the IDE platform's UI helpers (host code, not served by any registry).
package com.intellij.util.ui;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import java.awt.Component;

public final class UIUtil {
  private UIUtil() {
  }

  public static JRootPane getRootPane(Component component) {
    return SwingUtilities.getRootPane(component);
  }
}
