// Stand-in for the IDE platform's tool windows (host code, not served by any registry): a project's tool windows by id,
// each a component that can be shown, with the decorator that frames it.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import com.intellij.toolWindow.InternalDecoratorImpl
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

interface ToolWindow {
  val id: String
  val component: JComponent
  val isVisible: Boolean
  /** The content manager, once the tool window's content was created. */
  val contentManagerIfCreated: Any?
  fun show()
}

class ToolWindowManager(private val project: Project) {
  private val toolWindows = ConcurrentHashMap<String, ToolWindow>()

  @Volatile var activeToolWindowId: String? = null
    private set

  val toolWindowIds: Array<String> get() = toolWindows.keys.toTypedArray()

  fun getToolWindow(id: String?): ToolWindow? = id?.let { toolWindows[it] }

  /** Adds a tool window with the given content, framed by its decorator; showing it makes it the active one. */
  fun registerToolWindow(id: String, content: JComponent): ToolWindow {
    val window = object : com.intellij.openapi.wm.ex.ToolWindowEx {
      override val id = id
      override val decorator = InternalDecoratorImpl().apply { add(content) }
      override val component: JComponent = content
      override var isVisible = false
      override val contentManagerIfCreated: Any = content
      override fun show() {
        isVisible = true
        activeToolWindowId = id
      }
    }
    toolWindows[id] = window
    return window
  }

  companion object {
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}

/** Creates a tool window's content. */
interface ToolWindowFactory

/** A tool window a plug-in declares, with its factory. */
class ToolWindowEP(val id: String, val toolWindowFactory: ToolWindowFactory) {
  companion object {
    @JvmField val EP_NAME = com.intellij.openapi.extensions.ExtensionPointName<ToolWindowEP>("com.intellij.toolWindow")
  }
}
