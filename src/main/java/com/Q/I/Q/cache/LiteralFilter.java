package com.Q.I.Q.cache;

/** Asks a licence verifier whether a named flag of the licence's metadata is on. */
public final class LiteralFilter {
  private final String value;

  public LiteralFilter(String value) {
    this.value = value;
  }

  public String value() {
    return value;
  }
}
