package com.intellij.ide.license.ui;

/** The flag slot that the licence pages read before they lay out; unset here. */
final class UiStrings {
  private static String state;

  private UiStrings() {
  }

  static String getState() {
    return state;
  }
}
