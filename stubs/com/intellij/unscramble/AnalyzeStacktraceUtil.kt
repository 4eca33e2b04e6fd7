// Stand-in for the IDE platform's stack trace filters (host code, not served by any registry).
package com.intellij.unscramble

import com.intellij.execution.filters.Filter
import com.intellij.openapi.project.Project

object AnalyzeStacktraceUtil {
  /** The stack trace filters, each made for a project. */
  class FilterPoint internal constructor() {
    private val factories = java.util.concurrent.CopyOnWriteArrayList<(Project) -> Filter>()

    fun getExtensions(project: Project): List<Filter> = factories.map { it(project) }

    fun registerExtension(factory: (Project) -> Filter) {
      factories.add(factory)
    }
  }

  @JvmField val EP_NAME = FilterPoint()
}
