// Stand-in for the IDE platform's tool window manager implementation (host code): activating a window shows it and
// makes it the active one.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

open class ToolWindowManagerImpl(project: Project) : ToolWindowManager(project) {
  open fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    showToolWindow(id)
    activeToolWindowId = id
    runnable?.run()
  }
}
