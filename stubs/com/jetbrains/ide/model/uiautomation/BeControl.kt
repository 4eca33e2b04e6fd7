// Stand-in for the RPC framework's model of a backend UI control (host code, not served by any registry): the
// control's visibility, margin, size limits and text style, which the client would draw.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

abstract class BeControl {
  val visible: Property<Boolean> = Property(true)
  val enabled: Property<Boolean> = Property(true)
  /** The shortcuts the client sends back for this control, with what each runs. */
  val customShortcuts: MutableList<Pair<com.intellij.openapi.actionSystem.ShortcutSet, () -> Unit>> =
    java.util.concurrent.CopyOnWriteArrayList()
  /** What a double click on the control runs. */
  val doubleClickHandlers: MutableList<() -> Unit> = java.util.concurrent.CopyOnWriteArrayList()
  var margin: BeMargin = BeMargin(0, 0, 0, 0)
  var minWidth: Int? = null
  var maxWidth: Int? = null
  var fontStyle: BeFontStyle? = null
}

data class BeMargin(val top: Int, val left: Int, val bottom: Int, val right: Int)
