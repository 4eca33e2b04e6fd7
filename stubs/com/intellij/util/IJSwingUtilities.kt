// Stand-in for the IDE platform's Swing helpers (host code, not served by any registry).
package com.intellij.util

import java.awt.Component
import javax.swing.SwingUtilities

object IJSwingUtilities {
  @JvmStatic fun updateComponentTreeUI(component: Component?) {
    if (component != null) SwingUtilities.updateComponentTreeUI(component)
  }
}
