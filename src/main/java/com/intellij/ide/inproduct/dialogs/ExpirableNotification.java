package com.intellij.ide.inproduct.dialogs;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** An in-product notification that a later one of the same kind expires. */
final class ExpirableNotification extends Notification {
  private final long key;

  ExpirableNotification(String title, long key, String content, NotificationType type) {
    super(ExpirableNotification.class.getName(), title, content, type);
    this.key = key;
  }

  long getKey() {
    return key;
  }
}
