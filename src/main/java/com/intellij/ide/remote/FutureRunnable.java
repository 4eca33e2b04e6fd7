package com.intellij.ide.remote;

import com.intellij.ide.inproduct.dialogs.Action2;
import com.intellij.openapi.application.ApplicationManager;

import java.util.concurrent.Future;

/** Runs an action on the application for a pending task, unless that task was cancelled. */
final class FutureRunnable implements Runnable {
  private final Future future;
  private final Action2 action;

  FutureRunnable(Future future, Action2 action) {
    this.future = future;
    this.action = action;
  }

  @Override
  public void run() {
    if (!future.isCancelled()) {
      action.run(ApplicationManager.getApplication());
    }
  }
}
