package com.Q.I.Q.cache;

/** What kind of licence a request asks for. */
public enum LicenseType {
  TRIAL, FREE, LICENSE
}
