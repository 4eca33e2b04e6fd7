package com.intellij.ide.plugins.newui.list;

import com.licensing.client.core.Entry;
import com.licensing.client.core.Product;

/** Where the plug-in list's licences come from: each product's entry and name, and the product listed first. */
public interface LicenseSource {
  Entry getEntry(Product product);

  String getName(Product product);

  Product getDefault();
}
