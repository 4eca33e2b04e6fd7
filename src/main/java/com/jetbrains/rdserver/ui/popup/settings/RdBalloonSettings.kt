/*
 * Converts a backend balloon's title, fill colour and border colour into the model the client
 * shows. Colours equal to the current tooltip border or to the info, warning or error popup
 * backgrounds are sent as theme colour ids, so the client uses its own theme; any other colour is
 * sent as its value.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.ui.MessageType
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.BeBalloonSettings
import com.jetbrains.rd.ide.model.ColorId
import com.jetbrains.rd.ide.model.ThemeColorId
import com.jetbrains.rd.platform.colors.toModel

import java.awt.Color
import javax.swing.JComponent

/**
 * Compared by equality with the theme's colour at the moment of the call.
 */
private fun encodeBorderColor(borderColor: Color): AbstractColor =
  when (borderColor) {
    JBUI.CurrentTheme.Tooltip.borderColor() -> ThemeColorId(ColorId.BalloonBorder)
    else -> borderColor.toModel()
  }

private fun encodeFillColor(fillColor: Color): AbstractColor =
  when (fillColor) {
    MessageType.INFO.popupBackground -> ThemeColorId(ColorId.PopupInformationBg)
    MessageType.WARNING.popupBackground -> ThemeColorId(ColorId.PopupWarningBg)
    MessageType.ERROR.popupBackground -> ThemeColorId(ColorId.PopupErrorBg)
    else -> fillColor.toModel()
  }

/** A backend balloon's content and look, as the client is to show it. */
class RdBalloonSettings(val content: JComponent, private val fillColor: Color, private val borderColor: Color) {
  private var title: String? = null

  fun setTitle(title: String?) {
    this.title = title
  }

  fun toBeModel(): BeBalloonSettings = BeBalloonSettings(title, encodeFillColor(fillColor), encodeBorderColor(borderColor))
}
