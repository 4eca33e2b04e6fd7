package com.intellij.ide.license.core;

import java.io.File;

/** Where the licence of one item is read from: the product it belongs to and its licence file. */
public final class ItemLicenseSource {
  private final Item item;
  private final String productName;
  private final long key;
  private final File licenseFile;

  public ItemLicenseSource(Item item, String productName, long key, File licenseFile) {
    this.item = item;
    this.productName = productName;
    this.key = key;
    this.licenseFile = licenseFile;
  }
}
