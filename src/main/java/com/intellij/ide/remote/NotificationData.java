package com.intellij.ide.remote;

/** An in-product notification as the server sends it: its kind, texts and actions. */
public interface NotificationData {
}
