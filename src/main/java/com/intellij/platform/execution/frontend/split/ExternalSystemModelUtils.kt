/*
 * Converts external-system task models received by the frontend into the platform's task types,
 * operation descriptors and execution events. The descriptor conversion feeds the event
 * conversion, which wraps the built event with the task id passed in by the caller.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskId
import com.intellij.openapi.externalSystem.model.task.ExternalSystemTaskType
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemFinishEvent
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemStartEvent
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemStatusEvent
import com.intellij.openapi.externalSystem.model.task.event.ExternalSystemTaskExecutionEvent
import com.intellij.openapi.externalSystem.model.task.event.OperationDescriptor
import com.intellij.openapi.externalSystem.model.task.event.SuccessResult
import com.jetbrains.rd.ide.model.ExternalSystemFinishEventModel
import com.jetbrains.rd.ide.model.ExternalSystemStartEventModel
import com.jetbrains.rd.ide.model.ExternalSystemStatusEventModel
import com.jetbrains.rd.ide.model.ExternalSystemTaskExecutionEventModel
import com.jetbrains.rd.ide.model.ExternalSystemTaskTypeModel
import com.jetbrains.rd.ide.model.OperationDescriptorModel

fun ExternalSystemTaskTypeModel.fromModel(): ExternalSystemTaskType {
  when (this) {
    ExternalSystemTaskTypeModel.ResolveProject -> return ExternalSystemTaskType.RESOLVE_PROJECT
    ExternalSystemTaskTypeModel.RefreshTasksList -> return ExternalSystemTaskType.REFRESH_TASKS_LIST
    ExternalSystemTaskTypeModel.ExecuteTask -> return ExternalSystemTaskType.EXECUTE_TASK
  }
}

/**
 * Only the display name and event time are carried over.
 */
fun OperationDescriptorModel.fromModel(): OperationDescriptor = OperationDescriptor(displayName, eventTime)

fun ExternalSystemTaskExecutionEventModel.fromModel(id: ExternalSystemTaskId): ExternalSystemTaskExecutionEvent {
  // The descriptor is converted once and used by whichever event subtype is built below.
  val descriptor = description.fromModel()
  // The model subclass picks the event kind. Status events get progress 0 of 0 with unit "s", and
  // finish events always get a SuccessResult with times 0 and 0.
  return ExternalSystemTaskExecutionEvent(id, when (this) {
    is ExternalSystemStartEventModel -> ExternalSystemStartEvent(eventId, parentEventId, descriptor)
    is ExternalSystemStatusEventModel -> ExternalSystemStatusEvent(eventId, parentEventId, descriptor, 0, 0, "s")
    is ExternalSystemFinishEventModel -> ExternalSystemFinishEvent(eventId, parentEventId, descriptor, SuccessResult(0, 0, true))
    else -> {
      // Any other model subclass fails here, and the message includes its runtime class.
      throw IllegalArgumentException("Unknown event class: " + this::class.java)
    }
  })
}
