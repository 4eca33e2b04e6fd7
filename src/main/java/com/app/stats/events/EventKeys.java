package com.app.stats.events;

import com.intellij.internal.statistic.eventLog.events.EventId2;

/** The usage events of the licence dialogs. */
public final class EventKeys {
  /** A licence dialog was shown: whether the licence is leased, and whether it is paid. */
  public static final EventId2<Boolean, Boolean> UsageLogger = new EventId2<>("license.dialog.shown");

  private EventKeys() {
  }
}
