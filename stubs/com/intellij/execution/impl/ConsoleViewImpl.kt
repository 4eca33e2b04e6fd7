// Stand-in for the IDE platform's console view (host code): a console over an editor that types into its document
// and scrolls its view to the end; the rest of the console (folding, hyperlinks, filters) is not rebuilt.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope

/** The console's input state. */
open class ConsoleState

object ConsoleViewUtil {
  /** Sets a console's editor up; the stand-in editor has no gutter or folding to set. */
  @JvmStatic fun setupConsoleEditor(editor: EditorEx, foldingOutlineShown: Boolean, lineMarkerAreaShown: Boolean) {}
}

open class ConsoleViewImpl(
  private val project: Project,
  val searchScope: GlobalSearchScope,
  val isViewer: Boolean,
  val state: ConsoleState,
  val usePredefinedMessageFilter: Boolean,
) : javax.swing.JPanel() {
  /** Set to skip the next scroll to the end. */
  @JvmField protected var myCancelStickToEnd: Boolean = false

  val editor: EditorEx by lazy { doCreateConsoleEditor() }

  fun getProject(): Project = project

  protected open fun doCreateConsoleEditor(): EditorEx = EditorImpl(com.intellij.openapi.editor.Document(), project)

  /** Whether the editor's view reaches the end of its text. */
  fun isStickingToEnd(editor: EditorEx): Boolean = (editor as? EditorImpl)?.let { it.visibleEndOffset >= it.document.textLength } ?: true

  fun scrollToEnd() {
    (editor as? EditorImpl)?.let { it.visibleEndOffset = it.document.textLength }
  }

  /** Types [text] at the end of the console's document. */
  open fun type(editor: Editor, text: String) {
    editor.document.insertString(editor.document.textLength, text)
  }

  open fun rehighlightHyperlinksAndFoldings() {}
}
