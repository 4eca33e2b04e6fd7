package com.plugin.client.account;

/** A licence key or label that the account server does not accept. */
public class VerificationException extends Exception {
  public VerificationException(String message) {
    super(message);
  }
}
