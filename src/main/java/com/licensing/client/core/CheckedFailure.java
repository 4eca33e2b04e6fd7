package com.licensing.client.core;

/** A licence request that failed, with the details of what made it fail. */
public class CheckedFailure extends Exception {
  public CheckedFailure(String message, Throwable cause) {
    super(message, cause);
  }

  /** [error] as a failed request: itself when it is one. */
  public static CheckedFailure wrap(long key, Throwable error) {
    return error instanceof CheckedFailure ? (CheckedFailure) error : new CheckedFailure(error.getMessage(), error);
  }

  /** The message of what made the request fail, when that is not the request itself. */
  public String getDetails() {
    return getCause() == null ? null : getCause().getMessage();
  }
}
