// Stand-in for the IDE platform's window manager (host code): the frame now showing, or a new one.
package com.intellij.openapi.wm.ex

import java.awt.Frame
import javax.swing.JFrame

class WindowManagerEx private constructor() {
  fun findVisibleFrame(): JFrame = Frame.getFrames().filterIsInstance<JFrame>().firstOrNull { it.isShowing } ?: JFrame()

  companion object {
    private val instance = WindowManagerEx()

    @JvmStatic fun getInstanceEx(): WindowManagerEx = instance
  }
}
