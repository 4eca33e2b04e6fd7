package com.intellij.ide.inproduct.dialogs;

import com.intellij.ide.remote.NotificationData;
import com.intellij.ide.remote.NotificationTypeSource;

import java.util.List;

/** An in-product notification read from the server's XML. */
final class ParsedNotification implements NotificationData {
  private final NotificationTypeSource source;
  private final String text;
  private final String title;
  private final String displayId;
  private final List<?> actions;

  ParsedNotification(NotificationTypeSource source, String text, String title, String displayId, List<?> actions) {
    this.source = source;
    this.text = text;
    this.title = title;
    this.displayId = displayId;
    this.actions = actions;
  }

  NotificationTypeSource getSource() {
    return source;
  }

  String getText() {
    return text;
  }

  String getTitle() {
    return title;
  }

  String getDisplayId() {
    return displayId;
  }

  List<?> getActions() {
    return actions;
  }
}
