// Stand-in for the IDE platform's editor (host code): an editor over a document whose view shows the text up to
// [visibleEndOffset], in a monospaced font.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.Font
import java.awt.Point

open class EditorImpl(override val document: Document, override val project: Project?) : UserDataHolderBase(), EditorEx {
  override val scrollPane: javax.swing.JScrollPane by lazy { javax.swing.JScrollPane() }
  var visibleEndOffset: Int = document.textLength
  /** The editor's whole component: its scroll pane. */
  val component: javax.swing.JComponent get() = scrollPane
  var editorKind: com.intellij.openapi.editor.EditorKind = com.intellij.openapi.editor.EditorKind.UNTYPED
  /** Whether the editor skips painting, while another component shows it. */
  var isPaintingSuppressed = false
    private set

  fun suppressPainting(suppress: Boolean) { isPaintingSuppressed = suppress }
  override val contentComponent: EditorComponentImpl by lazy { EditorComponentImpl(this) }

  override fun <T> getUserData(key: Key<T>): T? = super<UserDataHolderBase>.getUserData(key)

  /** The line and column under a point of the editor's text, one line and one character of its font each. */
  fun xyToLogicalPosition(point: Point): LogicalPosition {
    val metrics = scrollPane.getFontMetrics(Font(Font.MONOSPACED, Font.PLAIN, 13))
    return LogicalPosition(maxOf(0, point.y / metrics.height), maxOf(0, point.x / metrics.charWidth('m')))
  }
}

/** The component an editor draws its text in. */
open class EditorComponentImpl(val editor: EditorImpl) : javax.swing.JComponent()
