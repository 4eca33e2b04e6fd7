// Stand-in for the IDE platform's usage-statistics event with two fields (host code): logs what it is given.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.openapi.diagnostic.Logger;

public class EventId2<T1, T2> {
  private static final Logger LOG = Logger.getInstance(EventId2.class);
  private final String eventId;

  public EventId2(String eventId) {
    this.eventId = eventId;
  }

  public void log(T1 first, T2 second) {
    LOG.info("statistics event " + eventId + " " + first + " " + second);
  }
}
