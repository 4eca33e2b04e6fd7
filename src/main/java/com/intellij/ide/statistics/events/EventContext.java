package com.intellij.ide.statistics.events;

/** What a batch of statistics events is recorded with. */
public class EventContext {
}
