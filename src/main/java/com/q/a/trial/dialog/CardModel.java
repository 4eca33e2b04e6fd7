package com.q.a.trial.dialog;

/** A value of the trial dialog's model, or the mark that it is still being fetched. */
public final class CardModel<T> {
  private final T value;
  private final boolean pending;

  public CardModel(T value, boolean pending) {
    this.value = value;
    this.pending = pending;
  }

  public boolean isPending() {
    return pending;
  }

  public T getValue() {
    return value;
  }
}
