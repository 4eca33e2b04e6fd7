package com.intellij.ide.statistics.events;

/** Where a statistics event comes from. */
public class EventSource {
}
