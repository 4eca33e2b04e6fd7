// Stand-in for the IDE platform's build events (host code, not served by any registry): what a build reports to the
// build tool window.
package com.intellij.build.events

import com.intellij.openapi.project.Project
import com.intellij.pom.Navigatable

interface BuildEvent {
  val id: Any
  val parentId: Any?
  val eventTime: Long
  val message: String
}

interface StartEvent : BuildEvent

interface StartBuildEvent : StartEvent {
  val buildDescriptor: com.intellij.build.BuildDescriptor
}

interface FinishEvent : BuildEvent {
  val result: EventResult
}

interface FinishBuildEvent : FinishEvent

interface OutputBuildEvent : BuildEvent {
  val isStdOut: Boolean
}

interface ProgressBuildEvent : BuildEvent {
  val total: Long
  val progress: Long
  val unit: String
}

interface MessageEvent : BuildEvent {
  enum class Kind { ERROR, WARNING, INFO, STATISTICS, SIMPLE }

  val kind: Kind
  val group: String
  val result: MessageEventResult
  fun getNavigatable(project: Project): Navigatable?
}

interface MessageEventResult {
  val details: String?
}

interface EventResult

interface SuccessResult : EventResult

interface FailureResult : EventResult

interface SkippedResult : EventResult
