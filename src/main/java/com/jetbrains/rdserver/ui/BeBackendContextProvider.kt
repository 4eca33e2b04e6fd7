package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BeRelativePosition
import java.awt.Dimension
import java.awt.Point
import javax.swing.SwingUtilities

/** Tells the client where on its screen a backend point is; none for a component that is not showing. */
object BeBackendContextProvider {
  fun getPointContext(session: ClientAppSession, point: RelativePoint, size: Dimension? = null,
                      relativePosition: BeRelativePosition? = null): BePopupPositionContext? {
    val component = point.originalComponent
    if (!component.isShowing) return null
    val onScreen = Point(point.originalPoint)
    SwingUtilities.convertPointToScreen(onScreen, component)
    return BePopupPositionScreenPointContext(onScreen.x, onScreen.y, relativePosition)
  }
}
