package com.intellij.ide.license.ui;

import com.intellij.ui.components.JBPanel;

/**
 * The details panel of the licence list page; it also holds the flag slot that the licence pages read before they
 * lay out, unset here.
 */
final class UiStrings extends JBPanel<UiStrings> {
  private static String state;

  private UiStrings() {
  }

  static String getState() {
    return state;
  }

  static String flowState() {
    return state;
  }
}
