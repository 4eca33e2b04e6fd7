package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The tabs of a client's tool window; the last one added is selected and shown. */
class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager {
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private val panel = JPanel(BorderLayout())

  override val component: JComponent get() = panel

  @Volatile override var selectedContent: Content? = null
    private set

  override val contentCount: Int get() = contents.size

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun addContent(content: Content) {
    contents.add(content)
    val event = ContentManagerEvent(content, contents.size - 1)
    listeners.forEach { it.contentAdded(event) }
    select(content)
  }

  override fun removeContent(content: Content, dispose: Boolean): Boolean {
    val index = contents.indexOf(content)
    if (index < 0) return false
    contents.removeAt(index)
    listeners.forEach { it.contentRemoved(ContentManagerEvent(content, index)) }
    if (selectedContent === content) select(contents.lastOrNull())
    if (dispose && content is Disposable) Disposer.dispose(content)
    return true
  }

  private fun select(content: Content?) {
    selectedContent = content
    panel.removeAll()
    content?.let { panel.add(it.component, BorderLayout.CENTER) }
    if (content != null) {
      val event = ContentManagerEvent(content, contents.indexOf(content))
      listeners.forEach { it.selectionChanged(event) }
    }
  }

  override fun dispose() {
    contents.toList().forEach { removeContent(it, true) }
    listeners.clear()
  }

  override fun toString(): String = "contents of ${toolWindow.id}"
}
