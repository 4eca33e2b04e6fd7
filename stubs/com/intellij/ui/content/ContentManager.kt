// Stand-in for the IDE platform's tool window contents (host code): a window's tabs, one of them selected.
package com.intellij.ui.content

import com.intellij.openapi.Disposable
import javax.swing.JComponent

/** One tab of a tool window. */
interface Content {
  val displayName: String?
  val component: JComponent
}

interface ContentManagerListener {
  fun contentAdded(event: ContentManagerEvent) {}
  fun contentRemoved(event: ContentManagerEvent) {}
  fun selectionChanged(event: ContentManagerEvent) {}
}

class ContentManagerEvent(val content: Content, val index: Int)

interface ContentManager : Disposable {
  val component: JComponent
  val selectedContent: Content?
  val contentCount: Int

  fun addContentManagerListener(listener: ContentManagerListener)

  fun addContent(content: Content)

  fun removeContent(content: Content, dispose: Boolean): Boolean
}
