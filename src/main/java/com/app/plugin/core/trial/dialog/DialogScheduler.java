package com.app.plugin.core.trial.dialog;

import java.util.concurrent.Executor;

/** Runs the licence dialogs' work on the executor it is given, the Swing thread for the activation dialogs. */
public final class DialogScheduler {
  private final Executor executor;

  public DialogScheduler(Executor executor) {
    this.executor = executor;
  }
}
