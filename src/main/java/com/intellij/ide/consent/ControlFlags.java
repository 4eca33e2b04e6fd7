package com.intellij.ide.consent;

/** The flag slot that the consent helper reads before its steps. */
final class ControlFlags {
  private static String[] current;

  static String[] current() {
    return current;
  }
}
