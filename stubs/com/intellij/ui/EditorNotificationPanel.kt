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

  constructor(status: Status) : this(status.background)

  /** The kind of notice, which gives its background. */
  enum class Status(val background: Color) {
    Info(Color(0xE6EEF7)),
    Error(Color(0xFFF2F2))
  }

  var text: String?
    get() = label.text
    set(value) { label.text = value }

  fun setCloseAction(action: Runnable) {
    add(JButton("×").apply { addActionListener { action.run() } }, BorderLayout.EAST)
  }
}
