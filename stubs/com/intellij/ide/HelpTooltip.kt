// Stand-in for the IDE platform's help tooltip (host code, not served by any registry): the description becomes the
// component's plain tooltip.
package com.intellij.ide

import javax.swing.JComponent

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String?): HelpTooltip = also { this.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    @JvmStatic fun dispose(component: JComponent) {
      component.toolTipText = null
    }

    @JvmStatic fun hide(@Suppress("UNUSED_PARAMETER") component: JComponent) {}
  }
}
