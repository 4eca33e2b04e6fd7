// Stand-in for the IDE platform's external-system (build tool) task ids and kinds (host code).
package com.intellij.openapi.externalSystem.model.task

enum class ExternalSystemTaskType { RESOLVE_PROJECT, REFRESH_TASKS_LIST, EXECUTE_TASK }

data class ExternalSystemTaskId(val type: ExternalSystemTaskType, val id: Long)
