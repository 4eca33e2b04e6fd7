// Stand-in for the host protocol's Lux panel models (host code, not served by any registry): a backend panel as the
// client shows it, with the values each side sets.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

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
  val localComponents = ViewableMap<LxLocalComponentId, LxLocalComponent>()
  val graphics = OptProperty<ByteArray>()
  val graphicsConfiguration = OptProperty<LxGraphicsConfiguration>()
  val visible = OptProperty<Boolean>()
  val position = OptProperty<LxPoint>()
  val size = OptProperty<LxSize>()
  val requestRepaint = RdCall<Unit, Unit>()
  /** The client's input, sent to the host. */
  val events = Signal<LxEvent>()
  /** Key events the host did not use, handed back to the client. */
  val unprocessedKeyEvents = Signal<LxKeyEvent>()
}

/** A whole backend window shown on the client. */
class LxWindow(rdid: Long, location: String, layoutSource: LuxLayoutSource) : LxPanel(rdid, location, layoutSource)

/** A component that the client shows itself inside a panel, where the host places it. */
open class LxLocalComponent(val location: String) {
  val bounds = OptProperty<LxRectangle>()
  val visible = OptProperty<Boolean>()
}

/** The key of a local component in its panel. */
data class LxLocalComponentId(val id: Int)

/** A backend control that the client shows itself. */
class LxLocalBeControl(val control: BeControl) : LxLocalComponent("")

/** An input event of the client, at a point of the panel. */
sealed class LxEvent(val x: Int, val y: Int, val modifiers: Int)

class LxKeyEvent(val type: LxKeyEventType, val keyCode: Int, val keyChar: Char, modifiers: Int) : LxEvent(0, 0, modifiers)

enum class LxKeyEventType { Pressed, Released, Typed }

class LxMouseEvent(val type: LxMouseEventType, x: Int, y: Int, val button: Int, val clickCount: Int, modifiers: Int) :
  LxEvent(x, y, modifiers)

enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited }

/** The window a panel belongs to, as the client knows it. */
sealed class LxWindowRef

/** The IDE's main frame. */
class LxIdeFrameRef : LxWindowRef()

/** A backend window that the client shows as a panel, by its id. */
class LxLuxWindowRef(val id: Int) : LxWindowRef()

/** A window that the client does not show. */
class LxNonLuxWindowRef : LxWindowRef()
