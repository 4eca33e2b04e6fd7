package com.intellij.ide.errorreport;

/** The state of the subscription card. */
public interface SubscriptionState {
}
