package com.jetbrains.rdserver

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rdserver.daemon.syntax.THighlighterIterator
import com.jetbrains.rdserver.daemon.syntax.calculateDiff
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

class HighlightersDiffCalculatorTest {
  private data class H(val start: Int, val end: Int, val key: String)

  private class ListIterator(private val items: List<H>) : THighlighterIterator<H> {
    private var index = 0
    override val current get() = items[index]
    override val start get() = current.start
    override val end get() = current.end
    override val textAttributesKeys get() = arrayOf(TextAttributesKey(current.key))
    override fun atEnd() = index >= items.size
    override fun advance() { index++ }
    override fun dispose() {}
  }

  @Test
  fun `diff keeps equal highlighters and reports removed, added and changed ones`() {
    val old = listOf(H(0, 5, "kw"), H(10, 15, "str"), H(20, 25, "num"))
    val new = listOf(H(0, 5, "kw"), H(10, 15, "comment"), H(30, 35, "num"))

    val (removed, added) = calculateDiff(ListIterator(old), ListIterator(new))

    assertEquals(listOf(H(10, 15, "str"), H(20, 25, "num")), removed)
    assertEquals(listOf(H(10, 15, "comment"), H(30, 35, "num")), added)
  }
}
