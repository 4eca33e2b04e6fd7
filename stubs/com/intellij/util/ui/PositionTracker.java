// Stand-in for the IDE platform's position tracker (host code): where on a component something is to be shown.
package com.intellij.util.ui;

import com.intellij.ui.awt.RelativePoint;

import java.awt.Component;

public abstract class PositionTracker<T> {
  private final Component component;

  protected PositionTracker(Component component) {
    this.component = component;
  }

  public final Component getComponent() {
    return component;
  }

  public abstract RelativePoint recalculateLocation(T object);

  /** Always the same point. */
  public static class Static<T> extends PositionTracker<T> {
    private final RelativePoint point;

    public Static(RelativePoint point) {
      super(point.getOriginalComponent());
      this.point = point;
    }

    @Override
    public RelativePoint recalculateLocation(T object) {
      return point;
    }
  }
}
