/*
 * Builds an execution-environment timestamp model for an action from the execution id found in its
 * data context, and returns null when the context has no such id.
 */
package com.intellij.platform.execution.frontend.split

import com.intellij.openapi.actionSystem.DataContext
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.ExecutionEnvironmentTimestampModel
import com.jetbrains.rdclient.actions.cwm.ActionTimestampModelProvider

class ExecutionEnvironmentTimestampModelProvider : ActionTimestampModelProvider {
  override fun createTimestampModel(actionId: String, dataContext: DataContext): ActionTimestampModel? {
    return ExecutionEnvironmentTimestampModel(dataContext.getExecutionId() ?: return null)
  }
}
