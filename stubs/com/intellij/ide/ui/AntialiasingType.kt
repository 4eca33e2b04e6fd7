// Stand-in for the IDE platform's text smoothing setting (host code, not served by any registry): how text is smoothed
// in the UI and in editors, as UISettings holds it, and the AWT hint each kind stands for.
package com.intellij.ide.ui

import java.awt.RenderingHints

enum class AntialiasingType(private val hint: Any) {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB),
  GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
  OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  companion object {
    /** The text antialiasing hint for editors, or for the rest of the UI. */
    @JvmStatic fun getKeyForCurrentScope(inEditor: Boolean): Any? =
      (if (inEditor) UISettings.editorAntialiasing else UISettings.ideAntialiasing).hint
  }
}
