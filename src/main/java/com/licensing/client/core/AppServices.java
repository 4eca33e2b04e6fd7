package com.licensing.client.core;

/** The licensing client's services of this process; the slot is filled through the hidden tables, so it stays empty. */
public final class AppServices {
  private static volatile AppServices current;

  private AppServices() {
  }

  public static AppServices getCurrent() {
    return current;
  }
}
