package com.intellij.platform.execution.frontend.split

import com.intellij.execution.impl.ConsoleTokenUtil
import com.intellij.execution.runners.ExecutionDataKeys
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.ConsoleViewContentType
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.rd.ide.model.ConsoleContentTypeHighlighterExtension
import com.jetbrains.rd.ide.model.ExecutionEnvironmentTimestampModel
import com.jetbrains.rd.ide.model.HighlighterExtension
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.ide.model.RunContentDescriptorTimestampModel
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class SplitFrontendTest {
  private fun context(vararg data: Pair<String, Any>) = DataContext { key -> data.toMap()[key] }

  @Test
  fun `timestamp models carry the run's execution id, from the environment before the descriptor, and none without a run`() {
    val both = context(ExecutionDataKeys.EXECUTION_ENVIRONMENT to ExecutionEnvironment(7), ExecutionDataKeys.RUN_CONTENT_DESCRIPTOR to RunContentDescriptor(9))
    assertEquals(ExecutionEnvironmentTimestampModel(7), ExecutionEnvironmentTimestampModelProvider().createTimestampModel("Rerun", both))
    val descriptorOnly = context(ExecutionDataKeys.RUN_CONTENT_DESCRIPTOR to RunContentDescriptor(9))
    assertEquals(RunContentDescriptorTimestampModel(9), RunContentDescriptorTimestampModelProvider().createTimestampModel("Stop", descriptorOnly))
    assertNull(ExecutionEnvironmentTimestampModelProvider().createTimestampModel("Rerun", context()))
    assertNull(RunContentDescriptorTimestampModelProvider().createTimestampModel("Stop", context()))
  }

  private class Highlighter : UserDataHolderBase(), RangeHighlighterEx {
    override val startOffset = 0
    override val endOffset = 5
  }

  @Test
  fun `console highlighters keep the content type named by their extension and skip unknown names`() {
    val known = Highlighter()
    ConsoleContentTypeHandler().processExtension(known, HighlighterModel(0, 5), listOf(HighlighterExtension(), ConsoleContentTypeHighlighterExtension("ERROR_OUTPUT")))
    assertEquals(ConsoleViewContentType.ERROR_OUTPUT, ConsoleTokenUtil.getTokenType(known))

    val unknown = Highlighter()
    ConsoleContentTypeHandler().processExtension(unknown, HighlighterModel(0, 5), listOf(ConsoleContentTypeHighlighterExtension("NO_SUCH_TYPE")))
    assertNull(ConsoleTokenUtil.getTokenType(unknown))
  }
}
