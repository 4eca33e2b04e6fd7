package com.Q.I.Q.cache;

/** A trial licence in its grace days, which end on a date. */
final class ValueNotification extends NotificationSketch {
  final CountQuery query;
  final Object expirationDate;

  ValueNotification(CountQuery query, Object expirationDate) {
    this.query = query;
    this.expirationDate = expirationDate;
  }
}
