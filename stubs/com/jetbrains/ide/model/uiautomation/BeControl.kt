// Stand-in for the RPC framework's model of a backend UI control (host code, not served by any registry): the
// control's visibility, focus, tooltip, ids, margin, size limits and text style, which the client would draw.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property

/** Whether a control is shown, or hidden keeping its place, or hidden without it. */
enum class ControlVisibility { Visible, Hidden, Collapsed }

abstract class BeControl {
  val visible: Property<ControlVisibility> = Property(ControlVisibility.Visible)
  val enabled: Property<Boolean> = Property(true)
  val focusable: Property<Boolean> = Property(true)
  val tooltip: Property<String?> = Property(null)
  /** The id the client's UI tests know the control by. */
  val controlId: Property<String> = Property("")
  /** The id of the component the control was made from, in the session's store. */
  val dataId: OptProperty<Int> = OptProperty()
  /** The shortcuts the client sends back for this control, with what each runs. */
  val customShortcuts: MutableList<Pair<com.intellij.openapi.actionSystem.ShortcutSet, () -> Unit>> =
    java.util.concurrent.CopyOnWriteArrayList()
  /** What a double click on the control runs. */
  val doubleClickHandlers: MutableList<() -> Unit> = java.util.concurrent.CopyOnWriteArrayList()
  var margin: BeMargin = BeMargin(0, 0, 0, 0)
  var minWidth: Int? = null
  var maxWidth: Int? = null
  var minHeight: Int? = null
  var maxHeight: Int? = null
  var preferredWidth: Int? = null
  var preferredHeight: Int? = null
  var fontStyle: BeFontStyle? = null
}

data class BeMargin(val top: Int, val left: Int, val bottom: Int, val right: Int)
