// Stand-in for the IDE platform's activity tracker (host code): counts the user's activity, by which actions know to
// update.
package com.intellij.ide

import java.util.concurrent.atomic.AtomicInteger

class ActivityTracker private constructor() {
  private val count = AtomicInteger()

  fun inc() {
    count.incrementAndGet()
  }

  companion object {
    private val instance = ActivityTracker()

    @JvmStatic fun getInstance(): ActivityTracker = instance
  }
}
