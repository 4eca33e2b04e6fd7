// Stand-in for the runtime's extension API (host code, not served by any registry): the font metrics accessor, on
// plain AWT; a code point's advance is its glyph's advance in the font at the given render context.
package com.jetbrains

import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.FontRenderContext

object JBR {
  private val fontMetricsAccessor = FontMetricsAccessor()

  @JvmStatic fun getFontMetricsAccessor(): FontMetricsAccessor = fontMetricsAccessor

  class FontMetricsAccessor internal constructor() {
    fun getMetrics(font: Font, context: FontRenderContext): FontMetrics = ContextFontMetrics(font, context)

    fun codePointWidth(metrics: FontMetrics, codePoint: Int): Float =
      metrics.font.createGlyphVector(metrics.fontRenderContext, String(Character.toChars(codePoint))).getGlyphMetrics(0).advanceX
  }

  private class ContextFontMetrics(font: Font, private val context: FontRenderContext) : FontMetrics(font) {
    override fun getFontRenderContext(): FontRenderContext = context
  }
}
