// Stand-in for the IDE platform's extended editor (host code).
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.Editor

interface EditorEx : Editor {
  /** The scroll pane that shows the editor's text. */
  val scrollPane: javax.swing.JScrollPane
}
