package com.jetbrains.rdserver.daemon.syntax

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.platform.util.userData

/**
 * Calculates the diff between two highlighter iterators.
 * Returns two lists of highlighters, the first one contains old highlighters that were removed or differ from the corresponding new highlighters,
 * the second one contains new highlighters that were added or differ from the corresponding old highlighters.
 * NOTE: doesn't dispose old and new iterators.
 */
fun <TOld, TNew> calculateDiff(old: THighlighterIterator<TOld>, iterator: THighlighterIterator<TNew>): Pair<List<TOld>, List<TNew>> {
  val oldHighlighters = mutableListOf<TOld>()
  val newHighlighters = mutableListOf<TNew>()

  while (!old.atEnd() || !iterator.atEnd()) {
    while (!old.atEnd() && (iterator.atEnd() || old.start < iterator.start)) {
      oldHighlighters.add(old.current)
      old.advance()
    }
    while (!iterator.atEnd() && (old.atEnd() || old.end > iterator.end)) {
      newHighlighters.add(iterator.current)
      iterator.advance()
    }
    if (old.atEnd() || iterator.atEnd()) continue

    if (old.start != iterator.start || old.end != iterator.end ||
        !old.textAttributesKeys.contentEquals(iterator.textAttributesKeys)) {
      oldHighlighters.add(old.current)
      newHighlighters.add(iterator.current)
    }
    iterator.advance()
    old.advance()
  }

  assert(old.atEnd() && iterator.atEnd(), { "was0" })

  return Pair(oldHighlighters, newHighlighters)
}

fun <T> THighlighterIterator<T>.toList(): List<T> {
  val list = mutableListOf<T>()
  try {
    while (!atEnd()) {
      list.add(current)
      advance()
    }
  } finally {
    dispose()
  }
  return list
}

var RangeHighlighter.textAttributesKeys: Array<TextAttributesKey>? by userData()
