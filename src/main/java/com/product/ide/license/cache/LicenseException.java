package com.product.ide.license.cache;

/** A failure to get or check a licence. */
public class LicenseException extends Exception {
  public LicenseException(String message, Throwable cause) {
    super(message, cause);
  }
}
