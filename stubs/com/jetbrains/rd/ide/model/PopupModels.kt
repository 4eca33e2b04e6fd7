// Stand-in for the RPC framework's generated protocol model of the backend's popups and balloons (host code): where a
// popup is placed, and the balloons the client shows.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** The side of its anchor a popup is shown on. */
enum class BeRelativePosition { Below, Above, Left, Right }

/** Where the client places a popup. */
sealed class BePopupPositionContext

data class BePopupPositionEditorContext(val textControlId: TextControlId, val relativePosition: BeRelativePosition? = null) :
  BePopupPositionContext()

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

data class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val textControlId: TextControlId,
                                              val relativePosition: BeRelativePosition? = null) : BePopupPositionContext()

data class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId,
                                              val relativePosition: BeRelativePosition? = null) : BePopupPositionContext()

data class BePopupPositionScreenPointContext(val x: Int, val y: Int, val relativePosition: BeRelativePosition? = null) :
  BePopupPositionContext()

/** A balloon's look: its title and colours. */
data class BeBalloonSettings(val title: String?, val fillColor: AbstractColor, val borderColor: AbstractColor)

/** A balloon the client shows: its content, look and place; the client answers how it was hidden. */
class BeBalloon(val content: BeBehaviorControl, val settings: BeBalloonSettings) {
  val context = Property<BePopupPositionContext?>(null)
  val updateLayout = Signal<Unit>()
  val hideWithResult = Signal<Boolean>()
}

/** The popups of a client's session. */
class BePopupModel {
  val beBalloons = ViewableMap<Int, BeBalloon>()
}

val IProtocol.bePopupModel: BePopupModel get() = getOrCreateExtension("bePopupModel", ::BePopupModel)
