// Stand-in for the IDE platform's undo helpers (host code): marks a document as kept out of undo.
package com.intellij.openapi.command.undo

import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.Key

object UndoUtil {
  val DONT_RECORD_UNDO: Key<Boolean> = Key.create("DONT_RECORD_UNDO")

  @JvmStatic fun disableUndoFor(document: Document) = document.putUserData(DONT_RECORD_UNDO, true)
}
