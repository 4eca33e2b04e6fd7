// Stand-in for the IDE platform's extended range highlighter (host code).
package com.intellij.openapi.editor.ex

import com.intellij.openapi.editor.markup.RangeHighlighter

interface RangeHighlighterEx : RangeHighlighter
