// Stand-in for the IDE platform's licensing facade (host code, not served by any registry): this host holds no
// licences, so it has no confirmation stamp for any product.
package com.intellij.ui;

public class LicensingFacade {
  private static final LicensingFacade INSTANCE = new LicensingFacade();

  public static LicensingFacade getInstance() {
    return INSTANCE;
  }

  public String getConfirmationStamp(String productCode) {
    return null;
  }
}
