package com.Q.I.Q.cache;

/** A trial licence that ends in some days. */
final class CountNotification extends NotificationSketch {
  final CountQuery query;
  final int expirationDays;

  CountNotification(CountQuery query, int expirationDays) {
    this.query = query;
    this.expirationDays = expirationDays;
  }
}
