// Stand-in for the IDE platform's run content descriptor (host code): what a run shows, with its execution id.
package com.intellij.execution.ui

open class RunContentDescriptor(val executionId: Long)
