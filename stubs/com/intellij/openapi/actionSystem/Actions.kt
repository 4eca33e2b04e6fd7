// Stand-in for the IDE platform's action system (host code, not served by any registry): actions by id, run directly.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

fun interface DataContext {
  fun getData(dataId: String): Any?
}

class Presentation(var text: String? = null) {
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  fun isEnabledAndVisible(): Boolean = isEnabled && isVisible
  fun setEnabledAndVisible(value: Boolean) { isEnabled = value; isVisible = value }
}

class AnActionEvent(val place: String, val presentation: Presentation, val dataContext: DataContext) {
  val project: Project? get() = dataContext.getData(CommonDataKeys.PROJECT) as Project?

  companion object {
    @JvmStatic
    fun createFromDataContext(place: String, presentation: Presentation?, dataContext: DataContext): AnActionEvent =
      AnActionEvent(place, presentation ?: Presentation(), dataContext)
  }
}

object CommonDataKeys {
  const val PROJECT: String = "project"
}

enum class ActionUpdateThread { BGT, EDT }


abstract class AnAction(text: String? = null) {
  val templatePresentation: Presentation = Presentation(text)
  open fun update(e: AnActionEvent) {}
  abstract fun actionPerformed(e: AnActionEvent)
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT
}

class ActionManager {
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun getAction(id: String): AnAction? = actions[id]
  fun registerAction(id: String, action: AnAction) { actions[id] = action }

  fun tryToExecute(action: AnAction, place: String = "", dataContext: DataContext = DataContext { null }) {
    val event = AnActionEvent.createFromDataContext(place, Presentation(), dataContext)
    action.update(event)
    if (event.presentation.isEnabled) action.actionPerformed(event)
  }

  companion object {
    @JvmStatic fun getInstance(): ActionManager = com.intellij.openapi.components.service()
  }
}
