package com.intellij.ide.remote;

/** The pending result of an account request: its event, and the value it carries once there is one. */
public class ListenerRegistry<T> {
  private final ModelEvent event;
  private final T value;

  public ListenerRegistry(ModelEvent event, long key, T value) {
    this.event = event;
    this.value = value;
  }
}
