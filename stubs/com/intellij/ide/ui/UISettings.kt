// Stand-in for the IDE platform's UI settings (host code, not served by any registry).
package com.intellij.ide.ui

import java.awt.RenderingHints

object UISettings {
  @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = true

  @JvmStatic var ideAntialiasing: AntialiasingType = AntialiasingType.GREYSCALE

  @JvmStatic var editorAntialiasing: AntialiasingType = AntialiasingType.GREYSCALE

  /** Whether editors lay text out with fractional advances. */
  @JvmStatic var editorFractionalMetrics: Boolean = true

  @JvmStatic val editorFractionalMetricsHint: Any
    get() = if (editorFractionalMetrics) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
}
