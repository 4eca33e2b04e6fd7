package com.app.plugin.core;

/** The licensing runtime's switches; they are read through the hidden tables, so none is on here. */
public final class AppServices {
  private static final AppServices INSTANCE = new AppServices();

  public static AppServices getInstance() {
    return INSTANCE;
  }

  public boolean isFeatureEnabled(long key) {
    return false;
  }
}
