package com.q.a.trial.dialog;

import com.app.plugin.core.Product;
import com.intellij.ide.plugins.newui.list.LicenseContext;

/** What a licence context holds for a product. */
public final class Binding {
  private Binding() {
  }

  /** The product's licence entry in the context, if it has one. */
  public static Object resolveValue(Product product, LicenseContext context, long key) {
    return context.getEntry(product);
  }
}
