// Stand-in for the IDE platform's action helpers and button look (host code, not served by any registry).
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import java.awt.Graphics
import javax.swing.JComponent

object ActionUtil {
  /** The presentation key of the actions shown inline in an item. */
  @JvmField val INLINE_ACTIONS: com.intellij.openapi.util.Key<List<AnAction>> = com.intellij.openapi.util.Key.create("INLINE_ACTIONS")

  /** Updates the action for the event; true when it may then run. */
  @JvmStatic fun lastUpdateAndCheckDumb(action: AnAction, event: AnActionEvent, @Suppress("UNUSED_PARAMETER") visibilityMatters: Boolean): Boolean {
    action.update(event)
    return event.presentation.isEnabled
  }

  @JvmStatic fun performDumbAwareWithCallbacks(@Suppress("UNUSED_PARAMETER") action: AnAction, @Suppress("UNUSED_PARAMETER") event: AnActionEvent,
                                               performRunnable: Runnable) = performRunnable.run()
}

/** How a toolbar button draws its background: the old UI's plain fill. */
open class ActionButtonLook {
  open fun paintBackground(g: Graphics, component: JComponent) {
    g.color = component.background
    g.fillRect(0, 0, component.width, component.height)
  }

  open fun updateUI() {}

  companion object {
    @JvmField val SYSTEM_LOOK = ActionButtonLook()
  }
}
