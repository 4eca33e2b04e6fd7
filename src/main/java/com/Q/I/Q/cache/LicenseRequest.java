package com.Q.I.Q.cache;

import com.Q.I.Q.dialog.Cookie;

import java.util.List;

/** A request for a licence: its kind, the sign-in it is made with, and the codes to try when it fails. */
public final class LicenseRequest {
  private final LicenseType type;
  private final Cookie cookie;
  private final List<String> codes;

  public LicenseRequest(LicenseType type, Cookie cookie, List<String> codes) {
    this.type = type;
    this.cookie = cookie;
    this.codes = codes;
  }

  public LicenseType getType() {
    return type;
  }

  public Cookie getCookie() {
    return cookie;
  }

  public List<String> getCodes() {
    return codes;
  }
}
