// Stand-in for the IDE platform's scale context (host code, not served by any registry): this host draws at scale 1.
package com.intellij.ui.scale;

import java.awt.Component;

public final class ScaleContext {
  private final double scale;

  private ScaleContext(double scale) {
    this.scale = scale;
  }

  public static ScaleContext create() {
    return new ScaleContext(1.0);
  }

  public static ScaleContext create(Component component) {
    return new ScaleContext(1.0);
  }

  public double getScale() {
    return scale;
  }
}
