package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterPropertiesModel
import com.jetbrains.rd.ide.model.TextAttributesKeyModel

/** How the client draws highlighters that the backend registers. */
object BackendHighlighterRegistrationsHost {
  private const val HYPERLINK_LAYER = 5000
  private const val ADDITIONAL_SYNTAX_LAYER = 1000

  /** Hyperlinks are drawn above syntax, other ranges with it; none shows on the error stripe. */
  fun createDefaultProperties(key: TextAttributesKey): HighlighterPropertiesModel {
    val isHyperlink = key == CodeInsightColors.HYPERLINK_ATTRIBUTES || key == CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
    return HighlighterPropertiesModel(if (isHyperlink) HYPERLINK_LAYER else ADDITIONAL_SYNTAX_LAYER, false)
  }
}

fun TextAttributesKey.toModel(): TextAttributesKeyModel = TextAttributesKeyModel(externalName)
