// Stand-in for the IDE platform's tool-window extraction extension points (host code, not served by any registry).
package com.intellij.ui.viewModel.extraction

import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowFactory

/** The mode a plug-in declares for one tool window. */
class ToolWindowExtractorEP(val id: String, val mode: ToolWindowExtractorMode) {
  companion object {
    @JvmField val EP_NAME = ExtensionPointName<ToolWindowExtractorEP>("com.intellij.toolWindowExtractorMode")
  }
}

/** A tool window factory that builds a view model the client draws itself. */
interface ViewModelToolWindowFactory : ToolWindowFactory

/** Extracts the view model of the tool windows it applies to, in its mode. */
interface ToolWindowViewModelExtractor {
  val mode: ToolWindowExtractorMode
  fun isApplicable(toolWindowId: String, project: Project): Boolean

  companion object {
    @JvmField val EP_NAME = ExtensionPointName<ToolWindowViewModelExtractor>("com.intellij.toolWindowViewModelExtractor")
  }
}
