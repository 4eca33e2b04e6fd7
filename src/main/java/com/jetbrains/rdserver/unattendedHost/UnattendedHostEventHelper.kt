package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxKeyEventType
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import java.awt.AWTEvent
import java.awt.KeyboardFocusManager
import java.awt.Window
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

/** Turns a client's input on a host window into the AWT event it stands for, and dispatches it. */
object UnattendedHostEventHelper {
  /**
   * Dispatches [event] of [session]'s client to [window]: a mouse event to the component under it (a drag to the
   * component of [pressedEvent], where the drag began), a key event to the focused component of the window.
   * Returns the event dispatched, or null when nothing in the window takes it.
   */
  @Suppress("UNUSED_PARAMETER")
  fun convertAndDispatchLxEvent(session: ClientAppSession, event: LxEvent, window: Window, pressedEvent: MouseEvent?): AWTEvent? {
    val awtEvent = when (event) {
      is LxMouseEvent -> {
        val target = (if (event.type == LxMouseEventType.Dragged) pressedEvent?.component else null)
                     ?: SwingUtilities.getDeepestComponentAt(window, event.x, event.y) ?: window
        val point = SwingUtilities.convertPoint(window, event.x, event.y, target)
        val id = when (event.type) {
          LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
          LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
          LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
          LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
          LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
          LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
          LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
        }
        MouseEvent(target, id, System.currentTimeMillis(), event.modifiers, point.x, point.y, event.clickCount, false, event.button)
      }
      is LxKeyEvent -> {
        val focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
        val target = if (focused != null && SwingUtilities.isDescendingFrom(focused, window)) focused else window
        when (event.type) {
          LxKeyEventType.Pressed -> KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), event.modifiers, event.keyCode, event.keyChar)
          LxKeyEventType.Released -> KeyEvent(target, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), event.modifiers, event.keyCode, event.keyChar)
          LxKeyEventType.Typed -> KeyEvent(target, KeyEvent.KEY_TYPED, System.currentTimeMillis(), event.modifiers, KeyEvent.VK_UNDEFINED, event.keyChar)
        }
      }
    }
    IdeEventQueue.getInstance().dispatchEvent(awtEvent)
    return awtEvent
  }
}
