package com.jetbrains.rdserver

import com.jetbrains.rd.ide.model.RdRichAttributedText

/** The text as the client's rich text. */
fun String.toRichAttributedText(): RdRichAttributedText = RdRichAttributedText(this)
