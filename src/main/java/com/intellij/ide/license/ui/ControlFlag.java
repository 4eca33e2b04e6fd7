package com.intellij.ide.license.ui;

/** The flag slot that the confirmation page reads before its steps; unset here. */
final class ControlFlag {
  private static String current;

  private ControlFlag() {
  }

  static String current() {
    return current;
  }
}
