package com.intellij.ide.inproduct.dialogs;

import com.intellij.ide.AppLifecycleListener;

/** Runs a step put off until the application has started. */
final class DeferredStartupListener implements AppLifecycleListener {
  private final Runnable runnable;

  DeferredStartupListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appStarted() {
    runnable.run();
  }
}
