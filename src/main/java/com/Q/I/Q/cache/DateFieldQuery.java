package com.Q.I.Q.cache;

/** Asks a licence verifier for the date a product's licence was paid up to. */
public final class DateFieldQuery extends ProductQuery {
  public DateFieldQuery(String key) {
    super(key);
  }
}
