// Stand-in for the IDE platform's command executor (host code). This host has no PSI, files or UI to change, so it
// runs no command: each one is kept in the order it came, and in batch mode an error message aborts and the rest
// succeed.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.openapi.editor.Editor
import java.util.concurrent.CopyOnWriteArrayList

open class ModCommandExecutorImpl : ModCommandExecutor {
  /** The commands received, composites flattened. */
  val executed: MutableList<ModCommand> = CopyOnWriteArrayList()

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    executed += flatten(command)
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    val commands = flatten(command)
    executed += commands
    return if (commands.any { it is ModDisplayMessage && it.kind == ModDisplayMessage.MessageKind.ERROR }) ModCommandExecutor.BatchExecutionResult.ABORT
    else ModCommandExecutor.BatchExecutionResult.SUCCESS
  }

  private fun flatten(command: ModCommand): List<ModCommand> =
    if (command is ModCompositeCommand) command.commands().flatMap(::flatten) else listOf(command)
}
