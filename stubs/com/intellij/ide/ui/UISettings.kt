// Stand-in for the IDE platform's UI settings (host code, not served by any registry).
package com.intellij.ide.ui

object UISettings {
  @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = true
}
