package com.intellij.ide.plugins.newui.list;

import com.app.plugin.core.Entry;
import com.app.plugin.core.Product;

/** The licence state the activation dialogs are shown for: the product, its entry and trial, and the user's answer. */
public interface LicenseContext {
  Product getProduct();

  Entry getEntry(Product product);

  Object getTrialInfo(Product product);

  /** What the wizard starts from when there is no product. */
  Object getFallback();

  /** Whether the product's actions go ahead without asking the user. */
  boolean isAutoApproved();

  /** Records whether the user has settled the product's agreement. */
  void setConfirmed(boolean confirmed);
}
