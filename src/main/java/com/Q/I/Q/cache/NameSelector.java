package com.Q.I.Q.cache;

/** Asks a licence verifier for the fallback date of a product's licence. */
public final class NameSelector extends ProductQuery {
  public NameSelector(String key) {
    super(key);
  }
}
