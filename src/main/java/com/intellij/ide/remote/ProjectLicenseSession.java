package com.intellij.ide.remote;

import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.license.BuildInfoProvider;

/** What a licence check knows of the product it checks: the licence holder and the product's name. */
final class ProjectLicenseSession implements BuildInfoProvider {
  private final AssetOwner owner;
  private final String productName;
  private final int eventCode;
  private final long key;

  ProjectLicenseSession(AssetOwner owner, String productName, int eventCode, char keyHigh, short keyMid, int keyLow) {
    this.owner = owner;
    this.productName = productName;
    this.eventCode = eventCode;
    this.key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
  }

  ProjectLicenseSession(long key, AssetOwner owner) {
    this.owner = owner;
    this.productName = null;
    this.eventCode = 0;
    this.key = key;
  }
}
