// Stand-in for the IDE platform's composite console filter and filter providers (host code, not served by any registry).
package com.intellij.execution.filters

import com.intellij.openapi.editor.Document
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import java.util.function.Consumer

/** All [filters] on each line, their results together. */
class CompositeFilter(@Suppress("UNUSED_PARAMETER") project: Project, private val filters: List<Filter>) : Filter {
  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    val items = filters.mapNotNull { it.applyFilter(line, entireLength) }.flatMap { it.resultItems }
    return if (items.isEmpty()) null else Filter.Result(items)
  }

  override fun shouldRunHeavy(): Boolean = filters.any { it.shouldRunHeavy() }

  override fun applyHeavyFilter(copiedFragment: Document, startOffset: Int, startLineNumber: Int, consumer: Consumer<in Filter.Result>) =
    filters.filter { it.shouldRunHeavy() }.forEach { it.applyHeavyFilter(copiedFragment, startOffset, startLineNumber, consumer) }
}

interface ConsoleFilterProvider {
  fun getDefaultFilters(project: Project): Array<Filter>

  companion object {
    @JvmField val FILTER_PROVIDERS = ExtensionPointName<ConsoleFilterProvider>("com.intellij.consoleFilterProvider")
  }
}
