package com.app.stats.events;

import com.intellij.internal.statistic.eventLog.events.EventField;

import java.util.ArrayList;
import java.util.List;

/** The fields of one statistics event, each followed by its value, in the order they were put. */
final class EventRecord {
  private final List<Object> values = new ArrayList<>();

  <T> EventRecord put(EventField<T> field, long key, T value) {
    values.add(field);
    values.add(value);
    return this;
  }

  List<Object> build() {
    return new ArrayList<>(values);
  }
}
