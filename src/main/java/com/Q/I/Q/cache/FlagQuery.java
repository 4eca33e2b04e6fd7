package com.Q.I.Q.cache;

/** Asks a licence verifier whether the licence of a product, held by an owner, is a floating one. */
public final class FlagQuery {
  private final String code;
  private final Object owner;

  public FlagQuery(String code, Object owner) {
    this.code = code;
    this.owner = owner;
  }
}
