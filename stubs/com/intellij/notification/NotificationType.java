// Stand-in for the IDE platform's notification kinds (host code, not served by any registry).
package com.intellij.notification;

public enum NotificationType {
  INFORMATION,
  WARNING,
  ERROR
}
