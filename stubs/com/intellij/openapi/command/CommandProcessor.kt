// Stand-in for the IDE platform's command processor (host code): a command runs at once, as one undoable step.
package com.intellij.openapi.command

import com.intellij.openapi.project.Project

class CommandProcessor private constructor() {
  fun executeCommand(project: Project?, runnable: Runnable, name: String?, groupId: Any?) = runnable.run()

  companion object {
    private val instance = CommandProcessor()

    @JvmStatic fun getInstance(): CommandProcessor = instance
  }
}
