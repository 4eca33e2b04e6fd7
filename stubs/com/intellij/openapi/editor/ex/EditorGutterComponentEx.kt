// Stand-in for the IDE platform's editor gutter (host code): the component beside an editor's text.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.Editor

abstract class EditorGutterComponentEx : javax.swing.JComponent() {
  abstract val editor: Editor
}
