// Stand-in for the IDE platform's usage-statistics event field (host code).
package com.intellij.internal.statistic.eventLog.events;

public abstract class EventField<T> {
}
