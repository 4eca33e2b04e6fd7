package com.app.stats.events;

/** The extra data of a full statistics record. */
public class EventExtra {
}
