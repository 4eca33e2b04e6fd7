// Stand-in for the IDE platform's run environment (host code): one run of a configuration, by execution id; and the
// data context keys it and the run's content descriptor are found under.
package com.intellij.execution.runners

open class ExecutionEnvironment(val executionId: Long)

object ExecutionDataKeys {
  const val EXECUTION_ENVIRONMENT: String = "executionEnvironment"
  const val RUN_CONTENT_DESCRIPTOR: String = "RunContentDescriptor"
}
