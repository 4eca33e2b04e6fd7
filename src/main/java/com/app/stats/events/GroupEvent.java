package com.app.stats.events;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;

/** A group of statistics events that a logger has started: what it is about, where from, until it is finished or closed. */
final class GroupEvent {
  final EventLogger logger;
  final EventPayload item;
  final EventRef ref;
  final String details;
  final FusInputEvent inputEvent;
  private boolean finished;
  private boolean closed;
  private boolean cancelled;

  GroupEvent(EventLogger logger, EventPayload item, EventRef ref, String details, FusInputEvent inputEvent) {
    this.logger = logger;
    this.item = item;
    this.ref = ref;
    this.details = details;
    this.inputEvent = inputEvent;
  }

  void finish() {
    finished = true;
  }

  void close(boolean cancelled, char keyHigh, short keyMiddle, int keyLow) {
    this.cancelled = cancelled;
    closed = true;
  }
}
