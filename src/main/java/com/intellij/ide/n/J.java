package com.intellij.ide.n;

/** A page of a licence dialog, made for one item: its kind, and whether it is shown and enabled. */
public class J {
  private final l item;
  private final k kind;
  private final boolean shown;
  private final boolean enabled;

  public J(long key, l item, k kind, boolean shown, boolean enabled) {
    this.item = item;
    this.kind = kind;
    this.shown = shown;
    this.enabled = enabled;
  }
}
