package com.Q.I.Q.cache;

/** A plain message about a licence. */
final class SimpleNotification extends NotificationSketch {
  final String message;

  SimpleNotification(String message) {
    this.message = message;
  }
}
