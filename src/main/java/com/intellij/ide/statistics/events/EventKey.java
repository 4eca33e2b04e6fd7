package com.intellij.ide.statistics.events;

/** The key of a statistics group to log. */
public class EventKey {
}
