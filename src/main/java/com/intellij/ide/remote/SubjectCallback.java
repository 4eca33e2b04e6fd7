package com.intellij.ide.remote;

import com.intellij.ide.license.core.Item;
import com.intellij.ide.license.core.ItemLicenseSource;

/** One item of a licence check, with where its licence is read from. */
final class SubjectCallback {
  private final LicenseChecker checker;
  private final long key;
  private final Item item;
  private final ItemLicenseSource source;

  SubjectCallback(LicenseChecker checker, long key, Item item, ItemLicenseSource source) {
    this.checker = checker;
    this.key = key;
    this.item = item;
    this.source = source;
  }
}
