// Stand-in for the IDE platform's colour scheme (host code, not served by any registry): the keys the scheme knows
// and their attributes, and its editor font.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.util.messages.Topic
import java.awt.Color
import java.awt.Font
import java.util.concurrent.ConcurrentHashMap

object CodeInsightColors {
  @JvmField val HYPERLINK_ATTRIBUTES = TextAttributesKey("HYPERLINK_ATTRIBUTES")
  @JvmField val FOLLOWED_HYPERLINK_ATTRIBUTES = TextAttributesKey("FOLLOWED_HYPERLINK_ATTRIBUTES")
}

class EditorColorsScheme internal constructor() {
  private val attributes = ConcurrentHashMap<TextAttributesKey, TextAttributes>()
  val fontPreferences = FontPreferences()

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
    @JvmField val TOPIC = Topic("editor colour scheme changes", EditorColorsListener::class.java)

    private val instance = EditorColorsManager()

    @JvmStatic fun getInstance(): EditorColorsManager = instance
  }
}

/** The scheme's editor font: its family, size and the sub-families of its regular and bold faces. */
class FontPreferences internal constructor() {
  val fontFamily: String = Font.MONOSPACED
  val regularSubFamily: String? = null
  val boldSubFamily: String? = null

  /** The editor font's size, the same for each family here. */
  var size: Float = 13f

  fun getSize2D(@Suppress("UNUSED_PARAMETER") family: String): Float = size
}

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}
