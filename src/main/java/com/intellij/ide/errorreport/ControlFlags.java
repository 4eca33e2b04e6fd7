package com.intellij.ide.errorreport;

/** The flag slot that the dialog session reads before its steps; unset here. */
final class ControlFlags {
  private static String[] current;

  private ControlFlags() {
  }

  static String[] current() {
    return current;
  }
}
