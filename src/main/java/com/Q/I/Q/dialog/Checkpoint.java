package com.Q.I.Q.dialog;

/** Runs a step of the licensing flow. */
public final class Checkpoint {
  private Checkpoint() {
  }

  public static void execute(long key, Runnable action) {
    action.run();
  }
}
