// Stand-in for the IDE platform's file editor manager (host code, not served by any registry): editors opened in one
// window of tabs.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.ui.tabs.JBTabs
import com.intellij.ui.tabs.impl.JBEditorTabs
import java.util.concurrent.CopyOnWriteArrayList

class EditorTabbedContainer internal constructor(val tabs: JBTabs)

class EditorWindow internal constructor(val tabbedPane: EditorTabbedContainer?)

class EditorsSplitters internal constructor() {
  val currentWindow: EditorWindow? = EditorWindow(EditorTabbedContainer(JBEditorTabs()))
}

class FileEditorManagerImpl : FileEditorManagerEx() {
  private val editors = CopyOnWriteArrayList<FileEditor>()
  @Volatile private var selected: FileEditor? = null

  val splitters = EditorsSplitters()

  override val allEditors: Array<FileEditor> get() = editors.toTypedArray()

  override fun getSelectedEditor(): FileEditor? = selected

  /** Opens [editor] in a tab and selects it. */
  fun openEditor(editor: FileEditor) {
    if (editor !in editors) editors.add(editor)
    selected = editor
  }
}
