package com.intellij.platform.execution.frontend.split

import com.intellij.execution.runners.ExecutionDataKeys
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.openapi.actionSystem.DataContext

/** The id of the run the context is about: its execution environment's, else its run content descriptor's; null when neither is there. */
internal fun DataContext.getExecutionId(): Long? =
  (getData(ExecutionDataKeys.EXECUTION_ENVIRONMENT) as? ExecutionEnvironment)?.executionId
    ?: (getData(ExecutionDataKeys.RUN_CONTENT_DESCRIPTOR) as? RunContentDescriptor)?.executionId
