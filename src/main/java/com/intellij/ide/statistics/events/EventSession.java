package com.intellij.ide.statistics.events;

/** A session of statistics events that belongs to one logger. */
public class EventSession {
  final EventLogger logger;

  EventSession(EventLogger logger, long key) {
    this.logger = logger;
  }
}
