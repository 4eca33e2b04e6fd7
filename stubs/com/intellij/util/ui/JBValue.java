// Stand-in for the IDE platform's scaled value (host code, not served by any registry): at scale 1, the value itself.
package com.intellij.util.ui;

public final class JBValue {
  private final float value;

  public JBValue(float value) {
    this.value = value;
  }

  public float getFloat() {
    return value;
  }

  /** The value in pixels: this host draws at scale 1. */
  public int get() {
    return Math.round(value);
  }
}
