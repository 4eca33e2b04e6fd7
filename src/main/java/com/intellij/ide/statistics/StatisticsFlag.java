package com.intellij.ide.statistics;

/** The flag slot that the statistics logger reads before it resets its state. */
public final class StatisticsFlag {
  private static Object current;

  public static Object current() {
    return current;
  }
}
