package com.intellij.ide.survey.events;

/** An event that a subscription page reports. */
public interface SubscriptionEvent {
}
