// Stand-in for the IDE platform's modification commands (host code): what an action asks the IDE to do, as data.
package com.intellij.modcommand

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

sealed interface ModCommand {
  companion object {
    /** A command that only shows [message] as an error. */
    @JvmStatic fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
  }
}

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

class ModNothing : ModCommand
class ModOpenUrl(val url: String) : ModCommand
class ModChooseAction(val title: String, val actions: List<Any>) : ModCommand
class ModCreateFile(val path: String, val content: String) : ModCommand
class ModDeleteFile(val path: String) : ModCommand
class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}
class ModHighlight(val ranges: List<IntRange>) : ModCommand
class ModNavigate(val path: String, val caret: Int) : ModCommand
class ModStartRename(val path: String, val offset: Int) : ModCommand
class ModStartTemplate(val path: String, val fields: List<IntRange>) : ModCommand
class ModUpdateFileText(val path: String, val oldText: String, val newText: String) : ModCommand
class ModUpdateReferences(val path: String, val oldText: String) : ModCommand
class ModUpdateSystemOptions(val options: Map<String, Any?>) : ModCommand
class ModChooseMember(val title: String, val elements: List<Any>) : ModCommand
class ModShowConflicts(val conflicts: Map<Any, List<String>>) : ModCommand
class ModCopyToClipboard(val content: String) : ModCommand

/** Where an action runs: its project, and the editor and offset it was called at. */
class ActionContext(val project: Project, val editor: Editor?, val offset: Int)

interface ModCommandExecutor {
  fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  enum class BatchExecutionResult { SUCCESS, ABORT, CONFLICTS }
}
