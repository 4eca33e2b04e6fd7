// Stand-in for the IDE platform's settings dialog (host code, not served by any registry): records what was opened.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project

class ConfigurableGroup(val displayName: String, val configurables: List<Configurable>)

open class ShowSettingsUtil {
  val shown: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

  fun showSettingsDialog(project: Project?, vararg groups: ConfigurableGroup) {
    shown += groups.map { it.displayName }
  }

  fun editConfigurable(project: Project?, configurable: Configurable): Boolean {
    shown += configurable.getDisplayName()
    return true
  }

  companion object {
    @JvmStatic fun getInstance(): ShowSettingsUtil = com.intellij.openapi.components.service()
  }
}
