// Stand-in for the IDE platform's settings groups (host code, not served by any registry).
package com.intellij.ide.actions

import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project

object ShowSettingsUtilImpl {
  @JvmStatic fun getConfigurableGroups(project: Project?, withIdeSettings: Boolean): Array<ConfigurableGroup> =
    arrayOf(ConfigurableGroup(if (withIdeSettings) "IDE" else project?.name ?: "Project", emptyList()))
}
