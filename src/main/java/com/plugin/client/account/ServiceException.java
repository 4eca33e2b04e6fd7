package com.plugin.client.account;

/** A failure of the account service: fatal or not, with its details when known. */
public class ServiceException extends Exception {
  private final boolean fatal;
  private final String details;

  public ServiceException(String message, boolean fatal, String details) {
    super(message);
    this.fatal = fatal;
    this.details = details;
  }

  public boolean isFatal() {
    return fatal;
  }

  public String getDetails() {
    return details;
  }
}
