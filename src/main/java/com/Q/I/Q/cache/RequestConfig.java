package com.Q.I.Q.cache;

import com.licensing.client.core.Condition;
import com.licensing.client.core.LicenseInfo;

import java.util.Map;

/** The licences a product's requests may be made with, by product code, with the flag slot the licence client reads. */
public final class RequestConfig implements Condition {
  private static volatile String[] flags;
  private final LicenseInfo licenseInfo;
  private final Map<String, LicenseInfo> byProduct;

  public RequestConfig(LicenseInfo licenseInfo, Map<String, LicenseInfo> byProduct) {
    this.licenseInfo = licenseInfo;
    this.byProduct = byProduct;
  }

  static String[] getFlags() {
    return flags;
  }

  @Override
  public LicenseInfo getLicenseInfo() {
    return licenseInfo;
  }

  LicenseInfo findLicenseInfo(String productCode) {
    return byProduct.get(productCode);
  }
}
