// Stand-in for the IDE platform's selectable list row (host code): a row over its content, with how its selection is
// drawn.
package com.intellij.ui.popup.list

import java.awt.BorderLayout
import java.awt.Color
import java.awt.Insets
import javax.swing.JComponent
import javax.swing.JPanel

class SelectablePanel private constructor() : JPanel(BorderLayout()) {
  var selectionColor: Color? = null
  var selectionArc: Int = 0
  var selectionInsets: Insets = Insets(0, 0, 0, 0)

  companion object {
    @JvmStatic fun wrap(content: JComponent): SelectablePanel = SelectablePanel().also { it.add(content, BorderLayout.CENTER) }
  }
}
