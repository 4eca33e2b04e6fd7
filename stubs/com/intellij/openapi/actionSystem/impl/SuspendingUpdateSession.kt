// Stand-in for the IDE platform's action update session (host code): the presentations and children it computed,
// kept by action and kind ("presentation" or "children"), with a presentation computed on request.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import java.util.concurrent.ConcurrentHashMap

class SuspendingUpdateSession(private val place: String, private val dataContext: DataContext = DataContext { null }) {
  private val caches = ConcurrentHashMap<Pair<AnAction, String>, Any>()

  fun putCache(action: AnAction, key: String, value: Any) { caches[action to key] = value }

  /** Calls [visitor] with each cached value. */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit) = caches.forEach { (entry, value) -> visitor(entry.first, entry.second, value) }

  /** The action's presentation after its update. */
  suspend fun presentationSuspend(action: AnAction): Presentation {
    val presentation = Presentation(action.templatePresentation.text)
    action.update(AnActionEvent.createFromDataContext(place, presentation, dataContext))
    return presentation
  }
}
