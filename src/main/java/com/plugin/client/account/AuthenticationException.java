package com.plugin.client.account;

/** The account server no longer knows the session: it is to sign in again. */
public class AuthenticationException extends Exception {
  public AuthenticationException(String message) {
    super(message);
  }
}
