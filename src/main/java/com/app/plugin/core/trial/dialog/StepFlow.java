package com.app.plugin.core.trial.dialog;

import com.q.a.trial.dialog.Slot;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A wizard made of a list of steps, with the values handed to them by slot. */
public final class StepFlow {
  private final List<?> steps;
  private final Map<Slot<?>, Object> values = new ConcurrentHashMap<>();

  public StepFlow(List<?> steps) {
    this.steps = steps;
  }

  public <T> void attach(int keyHigh, int keyMiddle, Slot<T> slot, T value, short keyLow) {
    values.put(slot, value);
  }
}
