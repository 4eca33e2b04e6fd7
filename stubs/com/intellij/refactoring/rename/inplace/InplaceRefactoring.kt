// Stand-in for the IDE platform's in-place rename (host code): only the headless balloon switch is called.
package com.intellij.refactoring.rename.inplace

abstract class InplaceRefactoring {
  companion object {
    @Volatile
    var showBalloonInHeadlessMode: Boolean = false
      private set

    @JvmStatic
    fun setShowBalloonInHeadlessMode(value: Boolean) {
      showBalloonInHeadlessMode = value
    }
  }
}
