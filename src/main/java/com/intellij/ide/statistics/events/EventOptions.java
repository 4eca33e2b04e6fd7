package com.intellij.ide.statistics.events;

/** The options of a full statistics record. */
public class EventOptions {
}
