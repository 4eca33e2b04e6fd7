package com.app.stats.events;

/** Where a statistics event was started from. */
public class EventRef {
}
