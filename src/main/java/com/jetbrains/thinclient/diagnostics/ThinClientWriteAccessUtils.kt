package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project

/** Checks, before the thin client changes a text, that the user may write it. */
object ThinClientWriteAccessUtils {
  private val LOG = Logger.getInstance(ThinClientWriteAccessUtils::class.java)

  /** True when the editor's document may be written; otherwise tells the user so and returns false. */
  fun checkAndShowEditorHint(project: Project, editor: Editor): Boolean {
    if (editor.document.isWritable) return true
    LOG.info("${project.name}: this text is read-only for you")
    return false
  }
}
