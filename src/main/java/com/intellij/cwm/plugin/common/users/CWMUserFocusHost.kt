package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.Property

/** Where the lead (the user being followed) has their focus: the document they edit and their active tool window. */
class CWMUserFocusHost {
  val leadDocument = Property<com.intellij.openapi.editor.Document?>(null)
  val leadActiveToolWindowId = Property<String?>(null)

  /** Whether [editor] shows the document the lead edits. */
  fun isLeadEditor(editor: Editor): Boolean = leadDocument.value?.let { it === editor.document } ?: false

  fun getLeadActiveToolWindowId(): String? = leadActiveToolWindowId.value

  companion object {
    fun getInstance(project: Project): CWMUserFocusHost = project.service()
  }
}
