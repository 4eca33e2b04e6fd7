package com.Q.I.Q.dialog;

/** A user's sign-in that licence requests are made with: the session and the e-mail address. */
public final class Cookie {
  private final String sessionId;
  private final String email;

  public Cookie(String sessionId, String email) {
    this.sessionId = sessionId;
    this.email = email;
  }

  public String getSessionId() {
    return sessionId;
  }

  public String getEmail() {
    return email;
  }
}
