// Stand-in for the IDE platform's tool windows (host code, not served by any registry): a project's tool windows by id,
// each a component that can be shown, with the decorator that frames it.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.content.ContentManager
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

open class ToolWindowManager(protected val project: Project) {
  private val toolWindows = ConcurrentHashMap<String, ToolWindow>()

  @Volatile var activeToolWindowId: String? = null
    protected set

  val toolWindowIds: Array<String> get() = toolWindows.keys.toTypedArray()

  open fun getToolWindow(id: String?): ToolWindow? = id?.let { toolWindows[it] }

  /** Adds a tool window with the given content, framed by its decorator; showing it makes it the active one. */
  fun registerToolWindow(id: String, content: JComponent): ToolWindow {
    val window = object : com.intellij.openapi.wm.ex.ToolWindowEx {
      private val decorator = InternalDecoratorImpl().apply { add(content) }
      private var visible = false
      override fun getId(): String = id
      override fun getDecorator(): InternalDecorator = decorator
      override fun getComponent(): JComponent = content
      override fun isVisible(): Boolean = visible
      override fun getContentManagerIfCreated(): ContentManager? = null
      override fun show(runnable: Runnable?) {
        visible = true
        activeToolWindowId = id
        runnable?.run()
      }
      override fun hide(runnable: Runnable?) {
        visible = false
        if (activeToolWindowId == id) activeToolWindowId = null
        runnable?.run()
      }
    }
    toolWindows[id] = window
    return window
  }

  open fun isActiveToolWindow(id: String?): Boolean = id != null && activeToolWindowId == id

  open fun showToolWindow(id: String) { getToolWindow(id)?.show(null) }

  open fun hideToolWindow(id: String, hideSide: Boolean) { getToolWindow(id)?.hide(null) }

  open fun unregisterToolWindow(id: String) {
    toolWindows.remove(id)
    if (activeToolWindowId == id) activeToolWindowId = null
  }

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}

/** Creates a tool window's content. */
interface ToolWindowFactory {
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {}
  fun shouldBeAvailable(project: Project): Boolean = true
  fun init(toolWindow: ToolWindow) {}
  suspend fun manage(toolWindow: ToolWindow, toolWindowManager: ToolWindowManager) {}
}

/** A tool window a plug-in declares, with its factory. */
class ToolWindowEP(val id: String, val toolWindowFactory: ToolWindowFactory) {
  companion object {
    @JvmField val EP_NAME = com.intellij.openapi.extensions.ExtensionPointName<ToolWindowEP>("com.intellij.toolWindow")
  }
}
