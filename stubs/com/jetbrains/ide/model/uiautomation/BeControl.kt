// Stand-in for the RPC framework's model of a backend UI control (host code, not served by any registry): the
// control's visibility, margin, size limits and text style, which the client would draw.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.Property

abstract class BeControl {
  val visible: Property<Boolean> = Property(true)
  var margin: BeMargin = BeMargin(0, 0, 0, 0)
  var minWidth: Int? = null
  var maxWidth: Int? = null
  var fontStyle: BeFontStyle? = null
}

data class BeMargin(val top: Int, val left: Int, val bottom: Int, val right: Int)
