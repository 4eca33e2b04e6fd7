// Stand-in for the IDE platform's plug-in logos (host code): this host has no plug-in images, so the plug-in icon.
package com.intellij.ide.plugins.newui

import com.intellij.icons.AllIcons
import com.intellij.ide.plugins.IdeaPluginDescriptor
import javax.swing.Icon

object PluginLogoApi {
  @JvmStatic fun getIcon(descriptor: IdeaPluginDescriptor, width: Int, height: Int, scaleContext: Any?): Icon =
    AllIcons.Plugins.PluginLogo
}
