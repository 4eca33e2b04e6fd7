// Stand-in for the IDE platform's usage-statistics event field (host code): a named field of an event.
package com.intellij.internal.statistic.eventLog.events;

public abstract class EventField<T> {
  private final String name;

  protected EventField() {
    this(null);
  }

  protected EventField(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name != null ? name : super.toString();
  }
}
