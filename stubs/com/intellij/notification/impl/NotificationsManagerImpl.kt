// Stand-in for the IDE platform's notifications manager (host code): the client property that marks a notification's
// balloon content.
package com.intellij.notification.impl

object NotificationsManagerImpl {
  @JvmField val NOTIFICATION_BALLOON_FLAG: Any = Any()
}
