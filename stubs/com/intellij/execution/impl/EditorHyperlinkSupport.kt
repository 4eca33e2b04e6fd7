// Stand-in for the IDE platform's console hyperlink support (host code, not served by any registry).
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document

object EditorHyperlinkSupport {
  /** The text of one line, with its line break when [includeEol] and there is one. */
  @JvmStatic fun getLineText(document: Document, lineNumber: Int, includeEol: Boolean): String {
    val start = document.getLineStartOffset(lineNumber)
    var end = document.getLineEndOffset(lineNumber)
    if (includeEol && end < document.textLength) end++
    return document.text.substring(start, end)
  }
}
