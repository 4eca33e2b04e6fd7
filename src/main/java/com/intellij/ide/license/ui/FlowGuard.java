package com.intellij.ide.license.ui;

/** The flag slot that the licence rows read before their steps; unset here, and set only where a row asks. */
final class FlowGuard {
  private static String state;

  private FlowGuard() {
  }

  static String state() {
    return state;
  }

  static void update(String value) {
    state = value;
  }
}
