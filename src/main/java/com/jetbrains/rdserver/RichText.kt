package com.jetbrains.rdserver

import com.jetbrains.rd.ide.model.RdRichAttributedText
import com.jetbrains.rd.platform.colors.toModel

/** The text as the client's rich text. */
fun String.toRichAttributedText(): RdRichAttributedText = RdRichAttributedText(this)

/** The text as the client's rich text, in the given colour, or the default one. */
fun String.toRichText(foreground: java.awt.Color?): RdRichAttributedText =
  RdRichAttributedText(this, foreground?.toModel())
