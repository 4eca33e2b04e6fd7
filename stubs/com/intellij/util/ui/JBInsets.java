// Stand-in for the IDE platform's insets (host code, not served by any registry): insets that may follow a supplier
// of their current values.
package com.intellij.util.ui;

import java.awt.Insets;
import java.util.function.Supplier;

public class JBInsets extends Insets {
  private final Supplier<? extends Insets> supplier;

  public JBInsets(int top, int left, int bottom, int right) {
    this(() -> null, new Insets(top, left, bottom, right));
  }

  private JBInsets(Supplier<? extends Insets> supplier, Insets initial) {
    super(initial.top, initial.left, initial.bottom, initial.right);
    this.supplier = supplier;
  }

  public static JBInsets create(Supplier<? extends Insets> supplier, Insets defaultValue) {
    return new JBInsets(supplier, defaultValue);
  }

  public static JBInsets emptyInsets() {
    return create(() -> null, new Insets(0, 0, 0, 0));
  }

  /** The supplier's values now, or the initial ones where it gives none. */
  Insets current() {
    Insets value = supplier.get();
    return value != null ? value : this;
  }
}
