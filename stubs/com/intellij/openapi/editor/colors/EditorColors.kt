// Stand-in for the IDE platform's colour scheme (host code, not served by any registry): the keys the scheme knows
// and their attributes.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import java.util.concurrent.ConcurrentHashMap

object CodeInsightColors {
  @JvmField val HYPERLINK_ATTRIBUTES = TextAttributesKey("HYPERLINK_ATTRIBUTES")
  @JvmField val FOLLOWED_HYPERLINK_ATTRIBUTES = TextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES")
}

class EditorColorsScheme internal constructor() {
  private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()

  fun setAttributes(key: TextAttributesKey, value: TextAttributes) {
    attributes[key] = value
  }

  /** The key whose attributes are [value], if the scheme has one. */
  fun tryRecoverKey(value: TextAttributes?): TextAttributesKey? = value?.let { v -> attributes.entries.firstOrNull { it.value == v }?.key }
}

class EditorColorsManager private constructor() {
  val globalScheme = EditorColorsScheme().apply {
    setAttributes(CodeInsightColors.HYPERLINK_ATTRIBUTES, TextAttributes(Color(0x2470B3)))
    setAttributes(CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES, TextAttributes(Color(0x7C4FA8)))
  }

  companion object {
    private val instance = EditorColorsManager()

    @JvmStatic fun getInstance(): EditorColorsManager = instance
  }
}
