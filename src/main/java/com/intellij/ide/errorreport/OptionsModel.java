package com.intellij.ide.errorreport;

import java.util.concurrent.CompletionStage;

/** The options of the shared-settings page and which of them are chosen. */
public interface OptionsModel {
  CompletionStage<Void> subscribe();

  void setPendingChange(long key, String tip, boolean state);

  boolean isChangeAccepted(String tip, long key);

  boolean isSubscribed(long key);
}
