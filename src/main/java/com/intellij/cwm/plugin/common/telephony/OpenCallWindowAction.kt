package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key

/** Shows the window of the project's call. */
class OpenCallWindowAction : AnAction(), DumbAware {
  override fun actionPerformed(e: AnActionEvent) {
    e.project?.let { openCallWindow(it) }
  }

  companion object {
    /** Set on a project while its call window is shown. */
    val CALL_WINDOW_SHOWN: Key<Boolean> = Key.create("cwm.telephony.call.window.shown")

    fun openCallWindow(project: Project) {
      project.putUserData(CALL_WINDOW_SHOWN, true)
    }
  }
}
