package com.app.stats;

/** The flag slot that the statistics logger reads when a group starts. */
public final class Condition {
  private static volatile int[] current;

  private Condition() {
  }

  public static int[] current() {
    return current;
  }
}
