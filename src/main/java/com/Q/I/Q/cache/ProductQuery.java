package com.Q.I.Q.cache;

/** A question to a licence verifier about one product's entry in the licence, by the product's code. */
public abstract class ProductQuery {
  private final String key;

  ProductQuery(String key) {
    this.key = key;
  }

  public String key() {
    return key;
  }
}
