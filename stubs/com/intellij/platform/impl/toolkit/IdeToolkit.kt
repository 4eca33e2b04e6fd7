// Stand-in for the IDE platform's remote toolkit (host code, not served by any registry): the screens, focus and mouse
// of this process, where the platform's own toolkit would report the client's.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.FocusTraversalPolicy
import java.awt.GraphicsConfiguration
import java.awt.GraphicsEnvironment
import java.awt.MouseInfo
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.FocusEvent
import javax.swing.SwingUtilities

class IdeGraphicsEnvironment private constructor() {
  /** The configuration of the screen that holds most of [bounds]; none on a headless host. */
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? {
    if (GraphicsEnvironment.isHeadless()) return null
    return GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration }
      .maxByOrNull { it.bounds.intersection(bounds).let { area -> if (area.isEmpty) 0 else area.width * area.height } }
  }

  companion object {
    private val instance = IdeGraphicsEnvironment()

    @JvmStatic fun getInstance(): IdeGraphicsEnvironment = instance
  }
}

object IdeKeyboardFocusManagerPeer {
  /** Moves the focus from [current] to [lightweightChild] of [window]. */
  @Suppress("UNUSED_PARAMETER")
  @JvmStatic fun deliverFocus(current: Component?, lightweightChild: Component, window: Window, temporary: Boolean,
                              focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean =
    lightweightChild.requestFocusInWindow(cause)
}

object IdeMouseInfoPeer {
  /** The deepest component under the mouse pointer, in the window under it. */
  @JvmStatic fun getComponentUnderCursor(): Component? {
    if (GraphicsEnvironment.isHeadless()) return null
    val location = MouseInfo.getPointerInfo()?.location ?: return null
    val window = Window.getWindows().lastOrNull { it.isShowing && it.bounds.contains(location) } ?: return null
    SwingUtilities.convertPointFromScreen(location, window)
    return SwingUtilities.getDeepestComponentAt(window, location.x, location.y)
  }
}
