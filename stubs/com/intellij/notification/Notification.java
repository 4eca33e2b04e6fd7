// Stand-in for the IDE platform's notification (host code, not served by any registry): a title, a content and a
// kind, shown until it expires.
package com.intellij.notification;

public class Notification {
  private final String groupId;
  private final String title;
  private final String content;
  private final NotificationType type;
  private final java.util.List<NotificationAction> actions = new java.util.concurrent.CopyOnWriteArrayList<>();
  private volatile boolean expired;

  public Notification(String groupId, String title, String content, NotificationType type) {
    this.groupId = groupId;
    this.title = title;
    this.content = content;
    this.type = type;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public NotificationType getType() {
    return type;
  }

  public Notification addAction(NotificationAction action) {
    actions.add(action);
    return this;
  }

  public java.util.List<NotificationAction> getActions() {
    return actions;
  }

  /** Shows the notification, for [project] or for the whole application when it is null. */
  public void notify(com.intellij.openapi.project.Project project) {
    Notifications.Bus.notify(this);
  }

  public boolean isExpired() {
    return expired;
  }

  public void expire() {
    expired = true;
  }
}
