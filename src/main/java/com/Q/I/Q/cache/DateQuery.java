package com.Q.I.Q.cache;

/** Asks a licence verifier for the day after a product's licence ends. */
public final class DateQuery extends ProductQuery {
  public DateQuery(String key) {
    super(key);
  }
}
