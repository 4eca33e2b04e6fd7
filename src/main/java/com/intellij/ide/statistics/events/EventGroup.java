package com.intellij.ide.statistics.events;

/** The group that a statistics event is recorded under. */
public class EventGroup {
}
