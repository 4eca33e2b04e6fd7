/*
 * Restores console output token types on frontend highlighters from console content-type
 * extensions attached to the highlighter model. This lets the console treat those ranges as output
 * of a known kind.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.execution.impl.ConsoleTokenUtil
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.jetbrains.rd.ide.model.ConsoleContentTypeHighlighterExtension
import com.jetbrains.rd.ide.model.HighlighterExtension
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rdclient.daemon.FrontendHighlighterExtensionHandler

internal class ConsoleContentTypeHandler : FrontendHighlighterExtensionHandler {
  override fun processExtension(highlighter: RangeHighlighterEx, highlighterModel: HighlighterModel, extensions: List<HighlighterExtension>) {
    extensions.filterIsInstance<ConsoleContentTypeHighlighterExtension>().forEach {
      // The lookup matches by name against OUTPUT_TYPES. An unknown name skips only this
      // extension, and later extensions still apply.
      val tokenType = ConsoleViewContentType.OUTPUT_TYPES.find { t -> t.name == it.contentType } ?: return@forEach
      ConsoleTokenUtil.saveTokenType(highlighter, tokenType)
    }
  }
}
