// Stand-in for the IDE platform's usage-statistics event id (host code): logs what it is given.
package com.intellij.internal.statistic.eventLog.events;

import com.intellij.openapi.diagnostic.Logger;

import java.util.List;

public class VarargEventId {
  private static final Logger LOG = Logger.getInstance(VarargEventId.class);
  private final String eventId;

  public VarargEventId(String eventId) {
    this.eventId = eventId;
  }

  public void log(List<?> data) {
    LOG.info("statistics event " + eventId + " " + data);
  }
}
