// Stand-in for the IDE platform's notification bus (host code, not served by any registry): no screen, so each
// notification is written to the log and kept by the notifications manager until it expires.
package com.intellij.notification;

import com.intellij.openapi.diagnostic.Logger;

public interface Notifications {
  final class Bus {
    private static final Logger LOG = Logger.getInstance(Bus.class);

    private Bus() {
    }

    public static void notify(Notification notification) {
      LOG.info("[" + notification.getType() + "] " + notification.getTitle() + ": " + notification.getContent());
      NotificationsManager.getNotificationsManager().add(notification);
    }
  }
}
