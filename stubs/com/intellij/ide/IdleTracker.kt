// Stand-in for the IDE platform's idle tracker (host code): when the user was last active.
package com.intellij.ide

class IdleTracker {
  @Volatile var lastActivity: Long = System.currentTimeMillis()
    private set

  fun restartIdleTimer() {
    lastActivity = System.currentTimeMillis()
  }
}
