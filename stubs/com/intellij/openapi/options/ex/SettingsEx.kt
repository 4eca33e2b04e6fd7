// Stand-in for the IDE platform's settings dialog internals (host code): the settings a dialog shows, and the component
// made for a page.
package com.intellij.openapi.options.ex

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import javax.swing.JComponent
import javax.swing.JPanel

/** The settings a dialog shows: its groups of pages. */
open class Settings(val groups: List<ConfigurableGroup>) {
  companion object {
    @JvmField val KEY: DataKey<Settings> = DataKey.create("settings.editor")
  }
}

object ConfigurableCardPanel {
  /** The page's component, or an empty panel for a page that makes none. */
  @JvmStatic fun createConfigurableComponent(configurable: Configurable): JComponent = configurable.createComponent() ?: JPanel()
}
