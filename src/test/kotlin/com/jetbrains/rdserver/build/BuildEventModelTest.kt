package com.jetbrains.rdserver.build

import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.FileNavigatable
import com.intellij.build.events.BuildEvent
import com.intellij.build.events.FailureResult
import com.intellij.build.events.FinishBuildEvent
import com.intellij.build.events.MessageEvent
import com.intellij.build.events.MessageEventResult
import com.intellij.build.events.SkippedResult
import com.intellij.build.events.StartBuildEvent
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.jetbrains.rd.ide.model.BuildDescriptorModel
import com.jetbrains.rd.ide.model.BuildResultKindModel
import com.jetbrains.rd.ide.model.FilePositionModel
import com.jetbrains.rd.ide.model.FinishBuildEventModel
import com.jetbrains.rd.ide.model.MessageEventKind
import com.jetbrains.rd.ide.model.MessageEventModel
import com.jetbrains.rd.ide.model.PlainBuildEventModel
import com.jetbrains.rd.ide.model.StartBuildEventModel
import com.jetbrains.rd.ide.model.TextControlId
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

class BuildEventModelTest {
  private open class Event(override val id: Any, override val parentId: Any?, override val message: String) : BuildEvent {
    override val eventTime = 42L
  }

  private val project = Project("demo", "/work/demo")

  @Test
  fun `a build's events reach the client as models, each object keeping one id`() {
    val buildId = Any()
    val descriptor = DefaultBuildDescriptor(buildId, "Build demo", "/work/demo", 7).apply { isAutoFocusContent = true }
    val start = object : Event("start", null, "started"), StartBuildEvent {
      override val buildDescriptor = descriptor
    }
    val error = object : Event("error", "start", "cannot resolve"), MessageEvent {
      override val kind = MessageEvent.Kind.ERROR
      override val group = "Compiler"
      override val result = object : MessageEventResult { override val details = "line 3" }
      override fun getNavigatable(project: Project): Navigatable =
        FileNavigatable(OpenFileDescriptor(VirtualFile("/work/demo/Main.kt"), 2, 4))
    }
    val finish = object : Event("finish", "start", "failed"), FinishBuildEvent {
      override val result = object : FailureResult {}
    }

    val models = listOf(start, error, finish).map { it.toProtocolModel(project, buildId, TextControlId("console")) }

    assertEquals(StartBuildEventModel(BuildDescriptorModel(1, "Build demo", "/work/demo", 7, false, true, true),
                                      TextControlId("console"), 1, 2, null, 42, "started"), models[0])
    assertEquals(MessageEventModel(MessageEventKind.Error, "Compiler", FilePositionModel("/work/demo/Main.kt", 2, 4),
                                   "line 3", 1, 3, 2, 42, "cannot resolve"), models[1])
    assertEquals(FinishBuildEventModel(BuildResultKindModel.Failure, 1, 4, 2, 42, "failed"), models[2])
  }

  @Test
  fun `other events, results and navigation targets fall back to their plain forms`() {
    val skipped = object : Event("skip", null, "skipped"), FinishBuildEvent {
      override val result = object : SkippedResult {}
    }
    val warning = object : Event("warning", "skip", "deprecated"), MessageEvent {
      override val kind = MessageEvent.Kind.WARNING
      override val group = "Compiler"
      override val result = object : MessageEventResult { override val details = null }
      override fun getNavigatable(project: Project) = object : Navigatable {}
    }

    val result = (skipped.toProtocolModel(project, "build") as FinishBuildEventModel).result
    val navigatable = (warning.toProtocolModel(project, "build") as MessageEventModel).navigatable

    assertEquals(BuildResultKindModel.Skipped, result)
    assertEquals(null, navigatable)
    assertEquals(PlainBuildEventModel(1, 4, null, 42, "plain"), Event("other", null, "plain").toProtocolModel(project, "build"))
  }
}
