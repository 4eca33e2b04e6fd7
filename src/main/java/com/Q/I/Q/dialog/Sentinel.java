package com.Q.I.Q.dialog;

/** The flag slot that the licence dialogs read before each text; it is set through the hidden tables. */
final class Sentinel {
  private static volatile String value;

  private Sentinel() {
  }

  static String value() {
    return value;
  }
}
