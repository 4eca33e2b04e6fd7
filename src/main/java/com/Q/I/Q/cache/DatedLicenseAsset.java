package com.Q.I.Q.cache;

import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

/** A licence that ends on a date. */
final class DatedLicenseAsset extends LicenseAsset {
  DatedLicenseAsset(String sessionId, String email, EncodedAsset encodedAsset, License license) {
    super(sessionId, email, encodedAsset, license);
  }
}
