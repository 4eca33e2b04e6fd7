// Stand-in for the IDE platform's editor and document (host code): a text that tells its listeners of each change,
// and an editor over it that knows how far down its view reaches.
package com.intellij.openapi.editor

import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolderBase
import java.util.concurrent.CopyOnWriteArrayList

open class Document(initialText: String = "") : UserDataHolderBase() {
  private val listeners = CopyOnWriteArrayList<DocumentListener>()
  private val content = StringBuilder(initialText)
  var isWritable: Boolean = true

  val text: String get() = content.toString()
  val textLength: Int get() = content.length

  /** The number of lines; a text ending with a line break has an empty last line. */
  val lineCount: Int get() = content.count { it == '\n' } + 1

  fun getLineStartOffset(line: Int): Int {
    var offset = 0
    repeat(line) { offset = content.indexOf("\n", offset) + 1 }
    return offset
  }

  fun getLineEndOffset(line: Int): Int = content.indexOf("\n", getLineStartOffset(line)).let { if (it < 0) content.length else it }

  fun addDocumentListener(listener: DocumentListener) {
    listeners.add(listener)
  }

  fun insertString(offset: Int, text: CharSequence) = replaceString(offset, offset, text)

  fun replaceString(start: Int, end: Int, text: CharSequence) {
    val event = DocumentEvent(this, start, end - start, text.length)
    listeners.forEach { it.beforeDocumentChange(event) }
    content.replace(start, end, text.toString())
    listeners.forEach { it.documentChanged(event) }
  }
}

interface Editor {
  val document: Document
  val project: Project?
  val isDisposed: Boolean get() = false
  /** The component the editor draws its text in. */
  val contentComponent: javax.swing.JComponent

  fun <T> getUserData(key: Key<T>): T? = null

  /** This host folds and wraps nothing, so a visual position is the logical one. */
  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition =
    LogicalPosition(position.line, position.column, position.leansRight)
}

/** A position in the document's lines and columns. */
data class LogicalPosition(val line: Int, val column: Int, val leansForward: Boolean = false)

/** A position on the editor's screen lines and columns. */
data class VisualPosition(val line: Int, val column: Int, val leansRight: Boolean = false)
