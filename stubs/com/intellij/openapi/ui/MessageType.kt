// Stand-in for the IDE platform's message kinds (host code, not served by any registry): each with its popup
// background of the light theme.
package com.intellij.openapi.ui

import java.awt.Color

class MessageType private constructor(val popupBackground: Color) {
  companion object {
    @JvmField val INFO = MessageType(Color(0xE6EEF7))
    @JvmField val WARNING = MessageType(Color(0xF9F4E8))
    @JvmField val ERROR = MessageType(Color(0xFFF5F5))
  }
}
