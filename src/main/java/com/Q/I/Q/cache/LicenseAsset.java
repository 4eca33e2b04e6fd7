package com.Q.I.Q.cache;

import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

/** A licence a licence server gave to a signed-in user. */
public abstract class LicenseAsset {
  final String sessionId;
  final String email;
  final EncodedAsset encodedAsset;
  final License license;

  LicenseAsset(String sessionId, String email, EncodedAsset encodedAsset, License license) {
    this.sessionId = sessionId;
    this.email = email;
    this.encodedAsset = encodedAsset;
    this.license = license;
  }

  /** Whether the licence client leaves this licence out of what it gives. */
  boolean isIgnored() {
    return false;
  }
}
