package com.Q.I.Q.cache;

/** Asks a licence verifier whether a product's licence covers a date. */
public final class RequestContext {
  private final String key;
  private final Object referenceDate;

  public RequestContext(String key, Object referenceDate) {
    this.key = key;
    this.referenceDate = referenceDate;
  }

  public String key() {
    return key;
  }

  public Object referenceDate() {
    return referenceDate;
  }
}
