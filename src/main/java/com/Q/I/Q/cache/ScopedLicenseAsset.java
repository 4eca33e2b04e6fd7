package com.Q.I.Q.cache;

import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.util.Date;

/** A licence with an id, for a product's build made between two dates. */
final class ScopedLicenseAsset extends LicenseAsset {
  final String productCode;
  final Date startDate;
  final Date endDate;

  ScopedLicenseAsset(String sessionId, String email, String productCode, Date startDate, Date endDate, EncodedAsset encodedAsset,
                     License license) {
    super(sessionId, email, encodedAsset, license);
    this.productCode = productCode;
    this.startDate = startDate;
    this.endDate = endDate;
  }
}
