// Stand-in for the IDE platform's UI switches (host code, not served by any registry).
package com.intellij.ui

object ExperimentalUI {
  @Volatile private var newUi = true
  @JvmStatic fun isNewUI(): Boolean = NewUiValue.override ?: newUi
  @JvmStatic fun setNewUI(value: Boolean) { newUi = value }
}

object NewUiValue {
  @Volatile internal var override: Boolean? = null
  @JvmStatic fun overrideNewUiForOneRemDevSession(value: Boolean) { override = value }
}

object IconManager {
  @Volatile var activated = false
    private set
  @JvmStatic fun activate(@Suppress("UNUSED_PARAMETER") provider: Any?) { activated = true }
}
