// Stand-in for the IDE platform's notification strip (host code, not served by any registry): a coloured panel with a
// text and a close button.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color) : JPanel(BorderLayout()) {
  private val label = JLabel()

  init {
    this.background = background
    add(label, BorderLayout.CENTER)
  }

  var text: String?
    get() = label.text
    set(value) { label.text = value }

  fun setCloseAction(action: Runnable) {
    add(JButton("×").apply { addActionListener { action.run() } }, BorderLayout.EAST)
  }
}
