// Stand-in for the IDE platform's cancellation sections (host code): code in a section is not cancelled; this host
// cancels nothing by itself, so a section only marks where it starts and ends.
package com.intellij.openapi.progress

object Cancellation {
  private val depth = ThreadLocal.withInitial { 0 }

  val isInNonCancelableSection: Boolean get() = depth.get() > 0

  @JvmStatic fun withNonCancelableSection(): AutoCloseable {
    depth.set(depth.get() + 1)
    return AutoCloseable { depth.set(depth.get() - 1) }
  }
}
