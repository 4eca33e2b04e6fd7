// Stand-in for the IDE platform's file editors (host code, not served by any registry): the editors a project has
// open, the selected one, and the tabs they stand in.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.intellij.openapi.project.Project

interface FileEditor

interface TextEditor : FileEditor {
  val editor: Editor
}

abstract class FileEditorManager {
  abstract val allEditors: Array<FileEditor>
  abstract fun getSelectedEditor(): FileEditor?

  companion object {
    @JvmStatic fun getInstance(project: Project): FileEditorManager = project.getService(FileEditorManagerImpl::class.java)
  }
}
