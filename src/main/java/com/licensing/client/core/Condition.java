package com.licensing.client.core;

/** Where the licence client's requests are made from: the licence the product runs with. */
public interface Condition {
  LicenseInfo getLicenseInfo();
}
