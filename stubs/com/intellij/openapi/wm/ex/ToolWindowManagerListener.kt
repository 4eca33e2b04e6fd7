// Stand-in for the IDE platform's tool window listener (host code, not served by any registry).
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.util.messages.Topic

interface ToolWindowManagerListener {
  fun toolWindowShown(toolWindow: ToolWindow) {}

  companion object {
    @JvmField val TOPIC = Topic("tool windows", ToolWindowManagerListener::class.java)
  }
}
