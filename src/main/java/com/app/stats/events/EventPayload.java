package com.app.stats.events;

/** What a statistics event is about. */
public class EventPayload {
}
