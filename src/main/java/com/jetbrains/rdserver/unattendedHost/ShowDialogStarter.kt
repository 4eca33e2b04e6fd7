package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.application.ModernApplicationStarter

/** Opens the dialog named by the second argument (settings, plugins or an action's dialog). */
class ShowDialogStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean get() = false

  override suspend fun start(args: List<String>) {
    processExternalCommandLine2(args.getOrNull(1), this)
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    processExternalCommandLine2(args.getOrNull(1), this)

  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: error("No action $actionId")
    ActionManager.getInstance().tryToExecute(action)
  }
}
