// Stand-in for the IDE platform's action system (host code, not served by any registry): actions by id, run directly.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

fun interface DataContext {
  fun getData(dataId: String): Any?

  fun <T> getData(key: DataKey<T>): T? = key.getData(this)
}

class Presentation(text: String? = null) {
  private val changes = java.beans.PropertyChangeSupport(this)
  private val clientProperties = ConcurrentHashMap<com.intellij.openapi.util.Key<*>, Any>()

  var text: String? = text
    set(value) { val old = field; field = value; changes.firePropertyChange("text", old, value) }
  var icon: javax.swing.Icon? = null
    set(value) { val old = field; field = value; changes.firePropertyChange("icon", old, value) }
  var isEnabled: Boolean = true
  var isVisible: Boolean = true
  fun isEnabledAndVisible(): Boolean = isEnabled && isVisible
  fun setEnabledAndVisible(value: Boolean) { isEnabled = value; isVisible = value }

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: com.intellij.openapi.util.Key<T>): T? = clientProperties[key] as T?

  fun <T> putClientProperty(key: com.intellij.openapi.util.Key<T>, value: T?) {
    val old = if (value == null) clientProperties.remove(key) else clientProperties.put(key, value)
    changes.firePropertyChange(key.toString(), old, value)
  }

  fun addPropertyChangeListener(listener: java.beans.PropertyChangeListener) = changes.addPropertyChangeListener(listener)
}

class AnActionEvent(val place: String, val presentation: Presentation, val dataContext: DataContext,
                    val inputEvent: java.awt.event.InputEvent? = null) {
  val project: Project? get() = dataContext.getData(CommonDataKeys.PROJECT) as Project?

  fun <T> getData(key: DataKey<T>): T? = key.getData(dataContext)

  companion object {
    @JvmStatic
    fun createFromDataContext(place: String, presentation: Presentation?, dataContext: DataContext): AnActionEvent =
      AnActionEvent(place, presentation ?: Presentation(), dataContext)

    @JvmStatic
    fun createEvent(dataContext: DataContext, presentation: Presentation?, place: String, @Suppress("UNUSED_PARAMETER") uiKind: ActionUiKind,
                    inputEvent: java.awt.event.InputEvent?): AnActionEvent =
      AnActionEvent(place, presentation ?: Presentation(), dataContext, inputEvent)
  }
}

/** Where an action is shown. */
class ActionUiKind private constructor(private val name: String) {
  override fun toString(): String = name

  companion object {
    @JvmField val TOOLBAR = ActionUiKind("toolbar")
  }
}

object CommonDataKeys {
  const val PROJECT: String = "project"
  @JvmField val NAVIGATABLE_ARRAY: DataKey<Array<com.intellij.pom.Navigatable>> = DataKey.create("Navigatable_Array")
  @JvmField val VIRTUAL_FILE: DataKey<com.intellij.openapi.vfs.VirtualFile> = DataKey.create("virtualFile")
  @JvmField val VIRTUAL_FILE_ARRAY: DataKey<Array<com.intellij.openapi.vfs.VirtualFile>> = DataKey.create("virtualFileArray")
}

/** The shortcuts that many actions share. */
object CommonShortcuts {
  @JvmField val ENTER: ShortcutSet = ShortcutSet(listOf(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0)))
  @JvmField val ESCAPE: ShortcutSet = ShortcutSet(listOf(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0)))
  private val MOVE_UP = ShortcutSet(listOf(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_UP, 0)))
  private val MOVE_DOWN = ShortcutSet(listOf(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DOWN, 0)))

  @JvmStatic fun getMoveUp(): ShortcutSet = MOVE_UP

  @JvmStatic fun getMoveDown(): ShortcutSet = MOVE_DOWN
}

enum class ActionUpdateThread { BGT, EDT }


abstract class AnAction(text: String? = null) {
  val templatePresentation: Presentation = Presentation(text)
  open fun update(e: AnActionEvent) {}
  abstract fun actionPerformed(e: AnActionEvent)
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  /** Runs this action when one of the shortcuts is typed in [component]; this host gives the event no data. */
  fun registerCustomShortcutSet(shortcutSet: ShortcutSet, component: javax.swing.JComponent) {
    val key = "action.${System.identityHashCode(this)}"
    shortcutSet.keyStrokes.forEach { component.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).put(it, key) }
    component.actionMap.put(key, object : javax.swing.AbstractAction() {
      override fun actionPerformed(event: java.awt.event.ActionEvent) {
        val e = AnActionEvent("keyboard", Presentation(templatePresentation.text), DataContext { null })
        update(e)
        if (e.presentation.isEnabled) actionPerformed(e)
      }
    })
  }
}

class ActionManager {
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun getAction(id: String): AnAction? = actions[id]
  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key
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

/** Several actions shown together. */
abstract class ActionGroup(text: String? = null) : AnAction(text) {
  abstract fun getChildren(e: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {}
}

open class DefaultActionGroup(actions: List<AnAction> = emptyList()) : ActionGroup() {
  private val children = actions.toMutableList()

  override fun getChildren(e: AnActionEvent?): Array<AnAction> = children.toTypedArray()

  fun removeAll() = children.clear()

  fun addAll(vararg actions: AnAction) { children.addAll(actions) }
}

/** A line between the actions of a menu. */
class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

/** An action that does nothing, standing in a place no action is bound to. */
class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
