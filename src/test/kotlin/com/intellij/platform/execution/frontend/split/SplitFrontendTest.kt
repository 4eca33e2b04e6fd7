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

class ExternalSystemFrontendTest {
  private val app = com.intellij.openapi.application.ApplicationManager.getApplication()
  private fun flushEdt() = app.invokeAndWait {}

  @Test
  fun `task events wait for their task's subscriber, are replayed to it in order, then go to it live`() {
    val output = com.jetbrains.rd.util.reactive.AsyncSignal<com.jetbrains.rd.ide.model.OnTaskOutputArgs>()
    val stopped = mutableListOf<Long>()
    val stop = com.jetbrains.rd.util.reactive.Signal<Long>().apply { advise(com.jetbrains.rd.util.lifetime.Lifetime.Eternal) { stopped += it } }
    val model = com.jetbrains.rd.ide.model.CWMExternalSystemModel(output, com.jetbrains.rd.util.reactive.AsyncSignal(),
      com.jetbrains.rd.util.reactive.AsyncSignal(), com.jetbrains.rd.util.reactive.AsyncSignal(), com.jetbrains.rd.util.reactive.AsyncSignal(), stop)
    val project = com.intellij.openapi.project.Project("p", "/p")
    ThinClientExternalSystemHost.Listener().extensionCreated(com.jetbrains.rd.util.lifetime.Lifetime.Eternal,
      com.intellij.openapi.client.ClientProjectSession(com.intellij.codeWithMe.ClientId.localId, project), model)
    val host = project.getService(ThinClientExternalSystemHost::class.java)
    fun out(id: Long, text: String) = com.jetbrains.rd.ide.model.OnTaskOutputArgs(com.jetbrains.rd.ide.model.ExternalSystemTaskIdModel(id), text)

    output.fire(out(1, "a")); output.fire(out(2, "other")); output.fire(out(1, "b"))
    val seen = mutableListOf<String>()
    val subscription = com.jetbrains.rd.util.lifetime.LifetimeDefinition()
    host.onTaskOutput.adviseWithId(subscription, 1) { seen += it.text }
    flushEdt()
    output.fire(out(1, "c")); output.fire(out(2, "other"))
    assertEquals(listOf("a", "b", "c"), seen)

    subscription.terminate()
    output.fire(out(1, "d"))
    val later = mutableListOf<String>()
    host.onTaskOutput.adviseWithId(com.jetbrains.rd.util.lifetime.LifetimeDefinition(), 1) { later += it.text }
    flushEdt()
    assertEquals(listOf("d"), later)
    assertEquals(listOf("c"), seen.drop(2))

    host.cancelTask(5)
    assertEquals(listOf(5L), stopped)
  }

  @Test
  fun `protocol events become the platform's task events, and an unknown kind is refused`() {
    val id = com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskId(com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskType.EXECUTE_TASK, 3)
    val descriptor = com.jetbrains.rd.ide.model.OperationDescriptorModel("build", 100)
    val finish = com.jetbrains.rd.ide.model.ExternalSystemFinishEventModel("e2", "e1", descriptor).fromModel(id)
    assertEquals(com.intellij.openapi.externalSystem.model.task.event.ExternalSystemTaskExecutionEvent(id,
      com.intellij.openapi.externalSystem.model.task.event.ExternalSystemFinishEvent("e2", "e1",
        com.intellij.openapi.externalSystem.model.task.event.OperationDescriptor("build", 100),
        com.intellij.openapi.externalSystem.model.task.event.SuccessResult(0, 0, true))), finish)
    assertEquals(com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskType.REFRESH_TASKS_LIST,
      com.jetbrains.rd.ide.model.ExternalSystemTaskTypeModel.RefreshTasksList.fromModel())
    val unknown = object : com.jetbrains.rd.ide.model.ExternalSystemTaskExecutionEventModel("e", null, descriptor) {}
    kotlin.test.assertFailsWith<IllegalArgumentException> { unknown.fromModel(id) }
  }

  @Test
  fun `console keeps its view at the end for appends only, and drops typing into a read-only text`() {
    val project = com.intellij.openapi.project.Project("p", "/p")
    val document = com.intellij.openapi.editor.Document("line\n")
    val editor = com.intellij.openapi.editor.impl.EditorImpl(document, project)
    val console = FrontendConsoleViewImpl(project, com.intellij.execution.impl.ConsoleState(), editor)
    assertEquals(editor, console.editor)

    app.invokeAndWait { document.insertString(document.textLength, "more\n") }
    flushEdt()
    assertEquals(document.textLength, editor.visibleEndOffset)

    app.invokeAndWait { document.insertString(0, "top\n") }
    flushEdt()
    assertEquals(document.textLength - 4, editor.visibleEndOffset)

    editor.visibleEndOffset = document.textLength
    console.cancelStickToEnd()
    app.invokeAndWait { document.insertString(document.textLength, "x") }
    flushEdt()
    assertEquals(document.textLength - 1, editor.visibleEndOffset)

    document.isWritable = false
    app.invokeAndWait { console.type(editor, "typed") }
    assertEquals(false, document.text.endsWith("typed"))
    document.isWritable = true
    app.invokeAndWait { console.type(editor, "typed") }
    flushEdt()
    assertEquals(true, document.text.endsWith("typed"))
  }
}
