// Stand-in for the thin client's extension point (host code): handles the extensions a highlighter came with.
package com.jetbrains.rdclient.daemon

import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.jetbrains.rd.ide.model.HighlighterExtension
import com.jetbrains.rd.ide.model.HighlighterModel

interface FrontendHighlighterExtensionHandler {
  fun processExtension(highlighter: RangeHighlighterEx, highlighterModel: HighlighterModel, extensions: List<HighlighterExtension>)
}
