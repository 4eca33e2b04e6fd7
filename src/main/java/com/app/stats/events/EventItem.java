package com.app.stats.events;

/** An item a statistics event reports. */
public class EventItem {
}
