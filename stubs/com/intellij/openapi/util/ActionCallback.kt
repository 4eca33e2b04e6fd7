// Stand-in for the IDE platform's action callback (host code): a step that is done, or not yet.
package com.intellij.openapi.util

class ActionCallback(done: Boolean = false) {
  @Volatile var isDone: Boolean = done
    private set

  @Volatile var isRejected: Boolean = false
    private set

  fun setDone(): ActionCallback = also { isDone = true }

  fun setRejected(): ActionCallback = also { isRejected = true }

  companion object {
    @JvmField val DONE = ActionCallback(true)
    @JvmField val REJECTED = ActionCallback().setRejected()
  }
}
