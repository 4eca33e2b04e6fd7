// Stand-in for the IDE platform's window manager (host code): the component that has the keyboard focus.
package com.intellij.openapi.wm

import com.intellij.openapi.project.Project
import java.awt.Component
import java.awt.KeyboardFocusManager

class WindowManager private constructor() {
  fun getFocusedComponent(@Suppress("UNUSED_PARAMETER") project: Project?): Component? =
    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  companion object {
    private val instance = WindowManager()

    @JvmStatic fun getInstance(): WindowManager = instance
  }
}
