// Stand-in for the IDE platform's notification action (host code, not served by any registry).
package com.intellij.notification;

public abstract class NotificationAction {
  private final String text;

  protected NotificationAction(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }

  public abstract void actionPerformed(Notification notification);
}
