// Stand-in for the IDE platform's stack of shown popups (host code): this host shows no popup windows, so there is no
// stack for a hidden popup to leave.
package com.intellij.openapi.ui.popup

class StackingPopupDispatcher private constructor() {
  fun onPopupHidden(@Suppress("UNUSED_PARAMETER") popup: Any) {
  }

  companion object {
    private val instance = StackingPopupDispatcher()

    @JvmStatic fun getInstance(): StackingPopupDispatcher = instance
  }
}
