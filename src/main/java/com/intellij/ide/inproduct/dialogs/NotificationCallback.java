package com.intellij.ide.inproduct.dialogs;

import com.intellij.openapi.application.Application;

import java.util.function.Consumer;

/** Hands the ready application to the notification's consumer, then runs its follow-up. */
final class NotificationCallback implements Action2 {
  private final Consumer consumer;
  private final Runnable runnable;

  NotificationCallback(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void run(Application application) {
    consumer.accept(application);
    runnable.run();
  }
}
