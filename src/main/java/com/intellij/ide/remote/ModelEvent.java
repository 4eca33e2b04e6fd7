package com.intellij.ide.remote;

/** An event of an account request; the empty event stands for no answer. */
public class ModelEvent {
  private static final ModelEvent EMPTY = new ModelEvent();

  public static ModelEvent empty() {
    return EMPTY;
  }
}
