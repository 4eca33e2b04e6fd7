package com.Q.I.Q.cache;

/** Asks a licence verifier what to tell the user about a product's licence that ends soon. */
public final class CountQuery {
  private final String code;
  private final Object referenceDate;
  private final String displayName;
  private final boolean suppressed;

  public CountQuery(String code, Object referenceDate, String displayName, boolean suppressed) {
    this.code = code;
    this.referenceDate = referenceDate;
    this.displayName = displayName;
    this.suppressed = suppressed;
  }

  public String code() {
    return code;
  }

  public Object referenceDate() {
    return referenceDate;
  }

  public String displayName() {
    return displayName;
  }

  /** Whether the notifications about this licence are turned off. */
  public boolean isSuppressed() {
    return suppressed;
  }
}
