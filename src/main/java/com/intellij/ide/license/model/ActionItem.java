package com.intellij.ide.license.model;

import java.util.concurrent.CompletionStage;

/** A step the setup page offers as a button; running it completes when the step is done. */
public interface ActionItem {
  CompletionStage<?> execute();
}
