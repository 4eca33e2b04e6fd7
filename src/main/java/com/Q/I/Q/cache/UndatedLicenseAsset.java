package com.Q.I.Q.cache;

import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

/** A licence with no end. */
final class UndatedLicenseAsset extends LicenseAsset {
  UndatedLicenseAsset(String sessionId, String email, EncodedAsset encodedAsset, License license) {
    super(sessionId, email, encodedAsset, license);
  }
}
