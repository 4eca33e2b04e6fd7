// Stand-in for the host protocol's Lux panel models (host code, not served by any registry): a backend panel as the
// client shows it, with the values each side sets.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.ViewableList

data class LxSize(val width: Int, val height: Int)

data class LxPoint(val x: Int, val y: Int)

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

/** A predefined AWT cursor, by its type. */
data class LxCursor(val type: Int)

/** A monitor's configuration: its scale and its bounds on the virtual screen. */
data class LxGraphicsConfiguration(val scaleX: Double, val scaleY: Double, val bounds: LxRectangle)

/** Which side lays the panel out. */
enum class LuxLayoutSource { Frontend, Backend }

/** A panel of a backend window: its sizes, cursor and local components (the host sets them), its graphics (the frames
 * the host draws, as PNG images), and its position, size, visibility and monitor (the client sets them). */
open class LxPanel(val rdid: Long, val location: String, val layoutSource: LuxLayoutSource) {
  val minimumSize = OptProperty<LxSize>()
  val maximumSize = OptProperty<LxSize>()
  val preferredSize = OptProperty<LxSize>()
  val cursor = OptProperty<LxCursor>()
  val localComponents = ViewableList<LxLocalComponent>()
  val graphics = OptProperty<ByteArray>()
  val graphicsConfiguration = OptProperty<LxGraphicsConfiguration>()
  val visible = OptProperty<Boolean>()
  val position = OptProperty<LxPoint>()
  val size = OptProperty<LxSize>()
  val requestRepaint = RdCall<Unit, Unit>()
}

/** A whole backend window shown on the client. */
class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)

/** A component that the client shows itself inside a panel, where the host places it. */
open class LxLocalComponent(val location: String) {
  val bounds = OptProperty<LxRectangle>()
  val visible = OptProperty<Boolean>()
}
