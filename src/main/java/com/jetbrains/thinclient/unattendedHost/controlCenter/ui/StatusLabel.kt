package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import java.awt.Color
import javax.swing.JLabel

/** The host's status beside its name: a short text in the status's colour, hidden when there is none. */
open class StatusLabel : JLabel() {
  init {
    isVisible = false
  }

  fun updateStatus(text: String?, color: Color?) {
    this.text = text
    foreground = color
    isVisible = !text.isNullOrEmpty()
  }
}
