// Stand-in for the IDE platform's plugin settings page (host code, not served by any registry).
package com.intellij.ide.plugins

class PluginManagerConfigurable : com.intellij.openapi.options.Configurable {
  override fun getDisplayName(): String = "Plugins"

  override fun createComponent(): javax.swing.JComponent? = null

  override fun isModified(): Boolean = false

  override fun apply() {}
}
