/*
 * Runs the platform console view on an editor supplied by the caller and keeps it scrolled to the
 * bottom when text is appended while it was at the end. A document listener decides before each
 * change and scrolls later on the event queue. Typing goes through a write-access check, and
 * hyperlink and folding rehighlighting is skipped.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.execution.impl.ConsoleState
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.execution.impl.ConsoleViewUtil
import com.intellij.openapi.command.undo.UndoUtil
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.getApplication
import com.jetbrains.thinclient.diagnostics.ThinClientWriteAccessUtils
import org.jetbrains.annotations.TestOnly

class FrontendConsoleViewImpl(
  project: Project,
  consoleState: ConsoleState,
  private val _editor: EditorEx
) : ConsoleViewImpl(project, GlobalSearchScope.allScope(project), false, consoleState, true) {
  init {
    _editor.document.addDocumentListener(object : DocumentListener {
      // Shared by both callbacks: it is set before a change and cleared after the deferred scroll
      // or when the change turns out not to end at the document's end.
      var shouldStickToEnd = false
      override fun beforeDocumentChange(event: DocumentEvent) {
        ThreadingAssertions.assertEventDispatchThread()
        if (event.offset < event.document.textLength) {
          // the change is not at the end of the document
          shouldStickToEnd = false
        }
        else {
          // A pending cancel from cancelStickToEnd blocks sticking for this one append and is then
          // consumed.
          shouldStickToEnd = if (myCancelStickToEnd) false else isStickingToEnd(_editor)
          myCancelStickToEnd = false
        }
      }

      override fun documentChanged(event: DocumentEvent) {
        // Example: replacing text at offset 10 with 5 new chars in a document that is then 20 long
        // ends at 15, which is less than 20, so this is not an append.
        if (event.offset + event.newLength < event.document.textLength) {
          shouldStickToEnd = false
          return
        }
        getApplication().invokeLater(Runnable {
          // The flag is read again when the deferred task runs, so a later non-append change made
          // before then cancels the scroll.
          if (!shouldStickToEnd) return@Runnable

          scrollToEnd()
          shouldStickToEnd = false
        })
      }
    })
  }

  override fun doCreateConsoleEditor(): EditorEx {
    UndoUtil.disableUndoFor(_editor.document)
    ConsoleViewUtil.setupConsoleEditor(_editor, true, false)
    return _editor
  }

  override fun type(editor: Editor, text: String) {
    // If the check fails, the typed text is dropped.
    if (!ThinClientWriteAccessUtils.checkAndShowEditorHint(getProject(), editor)) return
    super.type(editor, text)
  }

  override fun rehighlightHyperlinksAndFoldings() {
    // intentionally does nothing in the frontend console
  }

  @TestOnly
  fun cancelStickToEnd() {
    myCancelStickToEnd = true
  }

}
