// Stand-in for the IDE platform's alarm (host code, not served by any registry): runs requests after a delay on the
// application's scheduled executor, until its parent is disposed.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.concurrent.TimeUnit;

public class Alarm implements Disposable {
  public Alarm(Disposable parent) {
    Disposer.register(parent, this);
  }

  public void addRequest(Runnable request, int delayMillis) {
    if (isDisposed()) return;
    AppExecutorUtil.getAppScheduledExecutorService().schedule(() -> {
      if (!isDisposed()) request.run();
    }, delayMillis, TimeUnit.MILLISECONDS);
  }

  /** Runs [request] after the delay; the modality it would wait for is not tracked here. */
  public void addRequest(Runnable request, int delayMillis, com.intellij.openapi.application.ModalityState modalityState) {
    addRequest(request, delayMillis);
  }

  public boolean isDisposed() {
    return Disposer.isDisposed(this);
  }

  @Override
  public void dispose() {
  }
}
