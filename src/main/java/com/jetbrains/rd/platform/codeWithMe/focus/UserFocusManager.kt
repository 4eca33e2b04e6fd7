package com.jetbrains.rd.platform.codeWithMe.focus

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager

/** Where the local user's focus is in a project. */
class UserFocusManager(private val project: Project) {
  /** The tool window the local user works in, if any. */
  fun getCurrentActiveToolWindowId(): String? = ToolWindowManager.getInstance(project).activeToolWindowId

  companion object {
    fun getInstance(project: Project): UserFocusManager = project.service()
  }
}
