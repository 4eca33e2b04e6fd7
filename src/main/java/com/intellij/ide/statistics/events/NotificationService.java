package com.intellij.ide.statistics.events;

/** The flag slot that the statistics logger reads before each step. */
final class NotificationService {
  private static int[] state;

  static int[] state() {
    return state;
  }

  static void setState(int[] value) {
    state = value;
  }
}
