package com.intellij.ide.errorreport;

/** The dialog item that shows the session's notifications. */
public interface NotificationService extends ContentItem {
}
