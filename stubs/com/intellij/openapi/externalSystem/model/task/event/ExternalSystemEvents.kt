// Stand-in for the IDE platform's external-system (build tool) task events (host code).
package com.intellij.openapi.externalSystem.model.task.event

import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskId

data class OperationDescriptor(val displayName: String, val eventTime: Long)

interface OperationResult
data class SuccessResult(val startTime: Long, val endTime: Long, val isUpToDate: Boolean) : OperationResult

interface ExternalSystemProgressEvent {
  val eventId: String
  val parentEventId: String?
  val descriptor: OperationDescriptor
}

data class ExternalSystemStartEvent(override val eventId: String, override val parentEventId: String?, override val descriptor: OperationDescriptor) :
  ExternalSystemProgressEvent

data class ExternalSystemStatusEvent(override val eventId: String, override val parentEventId: String?, override val descriptor: OperationDescriptor,
                                     val total: Long, val progress: Long, val unit: String) : ExternalSystemProgressEvent

data class ExternalSystemFinishEvent(override val eventId: String, override val parentEventId: String?, override val descriptor: OperationDescriptor,
                                     val operationResult: OperationResult) : ExternalSystemProgressEvent

data class ExternalSystemTaskExecutionEvent(val id: ExternalSystemTaskId, val progressEvent: ExternalSystemProgressEvent)
