// Stand-in for the IDE platform's component helpers (host code, not served by any registry).
package com.intellij.ui

import java.awt.Component

object ComponentUtil {
  /** The window of [component], or the component itself when it is one. */
  @JvmStatic fun getWindow(component: Component?): java.awt.Window? =
    component as? java.awt.Window ?: component?.let { javax.swing.SwingUtilities.getWindowAncestor(it) }

  /** The nearest parent of [component] (itself included) that is a [type]. */
  @JvmStatic fun <T> getParentOfType(type: Class<out T>, component: Component?): T? {
    var current = component
    while (current != null) {
      if (type.isInstance(current)) return type.cast(current)
      current = current.parent
    }
    return null
  }
}
