// Stand-in for the IDE platform's settings tree (host code): the project a page belongs to.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

object SettingsTreeView {
  /** The given project: this host's pages do not name their own. */
  @JvmStatic fun prepareProject(project: Project?, configurable: Configurable): Project? = project
}
