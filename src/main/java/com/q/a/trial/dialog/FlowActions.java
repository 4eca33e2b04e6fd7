package com.q.a.trial.dialog;

/** A licence wizard's flow, which takes the values its steps share by slot. */
public interface FlowActions {
  <T> void attach(int keyHigh, int keyMiddle, Slot<T> slot, T value, short keyLow);
}
