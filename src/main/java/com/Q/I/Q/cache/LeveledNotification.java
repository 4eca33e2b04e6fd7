package com.Q.I.Q.cache;

/** A message about a licence that ends in some days, at a severity. */
final class LeveledNotification extends NotificationSketch {
  final int expirationDays;
  final Severity severity;
  final String message;

  LeveledNotification(int expirationDays, Severity severity, String message) {
    this.expirationDays = expirationDays;
    this.severity = severity;
    this.message = message;
  }
}
