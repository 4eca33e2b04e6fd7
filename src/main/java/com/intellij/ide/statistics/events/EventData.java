package com.intellij.ide.statistics.events;

import com.intellij.internal.statistic.eventLog.events.EventField;

import java.util.ArrayList;
import java.util.List;

/** The fields of one statistics event, in the order they were added. */
public class EventData {
  private final List<Object> values = new ArrayList<>();

  public EventData add(long key, EventField<?> field, Object value) {
    values.add(field);
    values.add(value);
    return this;
  }
}
