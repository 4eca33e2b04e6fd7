package com.q.a.trial.dialog;

import com.intellij.ide.plugins.newui.list.MethodArgument;

/** A named place for a value that the steps of a licence wizard share. */
public final class Slot<T> {
  /** The argument the wizard was opened with. */
  public static final Slot<MethodArgument> PRIMARY = new Slot<>("primary");

  private final String name;

  private Slot(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
