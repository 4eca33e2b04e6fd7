package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import java.awt.Window

/** Told when a popup that the backend copies from an original one has been shown, with its model. */
interface BackendBePopupReflectionHandler {
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}

/** The window of a focusable popup, as the client's store of components names it. */
class BackendPopupWindow(owner: Window?) : Window(owner)

internal fun PopupShowOptionsBuilder.Anchor.toBeComponentAnchor(): BeComponentAnchor = when (this) {
  PopupShowOptionsBuilder.Anchor.TopLeft -> BeComponentAnchor.TOP_LEFT
  PopupShowOptionsBuilder.Anchor.TopCenter -> BeComponentAnchor.TOP_CENTER
  PopupShowOptionsBuilder.Anchor.TopRight -> BeComponentAnchor.TOP_RIGHT
  PopupShowOptionsBuilder.Anchor.CenterLeft -> BeComponentAnchor.CENTER_LEFT
  PopupShowOptionsBuilder.Anchor.Center -> BeComponentAnchor.CENTER
  PopupShowOptionsBuilder.Anchor.CenterRight -> BeComponentAnchor.CENTER_RIGHT
  PopupShowOptionsBuilder.Anchor.BottomLeft -> BeComponentAnchor.BOTTOM_LEFT
  PopupShowOptionsBuilder.Anchor.BottomCenter -> BeComponentAnchor.BOTTOM_CENTER
  PopupShowOptionsBuilder.Anchor.BottomRight -> BeComponentAnchor.BOTTOM_RIGHT
}
