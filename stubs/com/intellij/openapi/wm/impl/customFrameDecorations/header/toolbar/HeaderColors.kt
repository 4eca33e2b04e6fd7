// Stand-in for the IDE platform's main-toolbar colours (host code, not served by any registry).
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.openapi.actionSystem.ActionButtonComponent
import java.awt.Color
import javax.swing.JComponent

/** The background of a header button in the given state: darker when pushed than when hovered. */
fun getHeaderBackgroundColor(component: JComponent, state: Int): Color {
  val base = component.background ?: Color.LIGHT_GRAY
  return if (state == ActionButtonComponent.PUSHED) base.darker().darker() else base.darker()
}
