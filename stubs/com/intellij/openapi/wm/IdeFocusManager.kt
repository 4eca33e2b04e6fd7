// Stand-in for the IDE platform's focus manager (host code): the keyboard focus of this process.
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager

class IdeFocusManager private constructor() {
  val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  /** Gives the focus back to the focused window's default component. */
  fun requestDefaultFocus(@Suppress("UNUSED_PARAMETER") forced: Boolean) {
    KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow?.focusTraversalPolicy
      ?.getDefaultComponent(KeyboardFocusManager.getCurrentKeyboardFocusManager().focusedWindow)?.requestFocusInWindow()
  }

  companion object {
    private val instance = IdeFocusManager()

    @JvmStatic fun getGlobalInstance(): IdeFocusManager = instance
  }
}
