package com.Q.I.Q.cache;

/** Asks a licence verifier for a product's entry in the licence. */
public final class SelectorQuery extends ProductQuery {
  public SelectorQuery(String key) {
    super(key);
  }
}
