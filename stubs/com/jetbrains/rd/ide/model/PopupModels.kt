// Stand-in for the RPC framework's generated protocol model of the backend's popups and balloons (host code): where a
// popup is placed, and the balloons the client shows.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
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

data class BePopupPositionActiveWindowContext(val projectId: RdProjectId) : BePopupPositionContext()

data class BePopupPositionComponentContext(val point: BePopupRelativePoint) : BePopupPositionContext()

class BePopupPositionDataContextContext : BePopupPositionContext()

class BePopupPositionFocusContext : BePopupPositionContext()

/** A point of a popup's bounds. */
enum class BeComponentAnchor { TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT }

/** A popup placed so that its [popupAnchor] meets the [ownerAnchor] of the client's control [owner]. */
data class BePopupRelativePoint(val owner: UIElementId, val ownerAnchor: BeComponentAnchor, val popupAnchor: BeComponentAnchor)

/** A popup the client shows: its content and settings, where it is placed, and how it was closed. */
class BeAbstractPopup(val content: BeControl, val context: BePopupPositionContext?, val title: String?, val focusable: Boolean,
                      val modal: Boolean) {
  /** Whether the popup is held by a session's popup model, so that the client sees it. */
  var isBound: Boolean = false
    internal set
  val dataId = OptProperty<Int>()
  val result = Property<DialogResult?>(null)
  val loaded = Signal<Unit>()
  val resize = Signal<BeControlSize>()
}

/** The popups of a client's session. */
class BePopupModel {
  val beBalloons = ViewableMap<Int, BeBalloon>()
  val activePopups = ViewableMap<Int, BeAbstractPopup>().also { popups ->
    popups.view(Lifetime.Eternal) { entryLifetime, entry ->
      entry.value.isBound = true
      entryLifetime.onTermination { entry.value.isBound = false }
    }
  }
}

val IProtocol.bePopupModel: BePopupModel get() = getOrCreateExtension("bePopupModel", ::BePopupModel)
