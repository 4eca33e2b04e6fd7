package com.Q.I.Q.cache;

/** The gate licence requests pass before they are sent; it is kept through the hidden tables, so it stays open. */
final class RequestGate {
  private RequestGate() {
  }

  static void check() {
  }
}
