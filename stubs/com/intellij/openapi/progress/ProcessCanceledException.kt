// Stand-in for the IDE platform's cancellation exception (host code, not served by any registry).
package com.intellij.openapi.progress

open class ProcessCanceledException(cause: Throwable? = null) : RuntimeException(cause), com.intellij.openapi.diagnostic.ControlFlowException
