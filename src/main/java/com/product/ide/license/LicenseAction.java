package com.product.ide.license;

/** What the user chose to do in a licence dialog. */
public enum LicenseAction {
  EnterPaidLicense
}
