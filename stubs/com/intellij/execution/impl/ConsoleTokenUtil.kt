// Stand-in for the IDE platform's console token helpers (host code): a highlighter remembers its content type.
package com.intellij.execution.impl

import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.util.Key

object ConsoleTokenUtil {
  private val CONTENT_TYPE = Key.create<ConsoleViewContentType>("ConsoleViewContentType")

  @JvmStatic fun saveTokenType(highlighter: RangeHighlighter, type: ConsoleViewContentType) = highlighter.putUserData(CONTENT_TYPE, type)

  @JvmStatic fun getTokenType(highlighter: RangeHighlighter): ConsoleViewContentType? = highlighter.getUserData(CONTENT_TYPE)
}
