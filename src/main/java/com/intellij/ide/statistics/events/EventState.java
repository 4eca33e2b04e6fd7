package com.intellij.ide.statistics.events;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** The statistics event that a logger has started and not yet finished. */
public class EventState {
  final EventLogger logger;
  final EventGroup group;
  final EventSource source;
  final String text;
  final FusInputEvent event;

  EventState(char keyHigh, short keyMiddle, EventLogger logger, EventGroup group, EventSource source, String text,
             FusInputEvent event, int keyLow) {
    this.logger = logger;
    this.group = group;
    this.source = source;
    this.text = text;
    this.event = event;
  }
}
