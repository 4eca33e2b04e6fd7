// Stand-in for the RPC framework's generated protocol models of external-system (build tool) tasks (host code).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.IAsyncSignal
import com.jetbrains.rd.util.reactive.ISignal

enum class ExternalSystemTaskTypeModel { ResolveProject, RefreshTasksList, ExecuteTask }

data class OperationDescriptorModel(val displayName: String, val eventTime: Long)

abstract class ExternalSystemTaskExecutionEventModel(val eventId: String, val parentEventId: String?, val description: OperationDescriptorModel)

class ExternalSystemStartEventModel(eventId: String, parentEventId: String?, description: OperationDescriptorModel) :
  ExternalSystemTaskExecutionEventModel(eventId, parentEventId, description)

class ExternalSystemStatusEventModel(eventId: String, parentEventId: String?, description: OperationDescriptorModel) :
  ExternalSystemTaskExecutionEventModel(eventId, parentEventId, description)

class ExternalSystemFinishEventModel(eventId: String, parentEventId: String?, description: OperationDescriptorModel) :
  ExternalSystemTaskExecutionEventModel(eventId, parentEventId, description)

/** The backend's id of a task. */
data class ExternalSystemTaskIdModel(val id: Long)

interface ExternalSystemIdHolder {
  val id: ExternalSystemTaskIdModel
}

data class OnTaskOutputArgs(override val id: ExternalSystemTaskIdModel, val text: String) : ExternalSystemIdHolder
data class OnStatusChangeArgs(override val id: ExternalSystemTaskIdModel, val event: ExternalSystemTaskExecutionEventModel) : ExternalSystemIdHolder
data class OnStatusChangeArgs2(override val id: ExternalSystemTaskIdModel, val event: ExternalSystemTaskExecutionEventModel) : ExternalSystemIdHolder
data class OnFailureArgs(override val id: ExternalSystemTaskIdModel, val message: String) : ExternalSystemIdHolder
data class OnEndArgs(override val id: ExternalSystemTaskIdModel) : ExternalSystemIdHolder

class CWMExternalSystemModel(
  val onTaskOutput: IAsyncSignal<OnTaskOutputArgs>,
  val onStatusChange: IAsyncSignal<OnStatusChangeArgs>,
  val onStatusChangeBuild: IAsyncSignal<OnStatusChangeArgs2>,
  val onFailure: IAsyncSignal<OnFailureArgs>,
  val onEnd: IAsyncSignal<OnEndArgs>,
  val stopTask: ISignal<Long>,
)
