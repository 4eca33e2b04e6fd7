package com.licensing.client.core;

/** A licence request the licence server refused, or one that could not be made. */
public class LicenseRequestException extends CheckedFailure {
  public LicenseRequestException(String message) {
    super(message, null);
  }
}
