// Stand-in for the IDE platform's plug-in manager (host code): the plug-ins the host has loaded, none here unless
// registered.
package com.intellij.ide.plugins

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList

object PluginManagerCore {
  private val plugins = CopyOnWriteArrayList<IdeaPluginDescriptor>()

  @JvmStatic fun arePluginsInitialized(): Boolean = true

  /** Whether the host runs from its own sources; this one runs from a build. */
  @JvmStatic fun isRunningFromSources(): Boolean = false

  @JvmStatic fun getPlugins(): Array<IdeaPluginDescriptor> = plugins.toTypedArray()

  fun getEnabledPluginRawList(): CompletableFuture<List<IdeaPluginDescriptor>> = CompletableFuture.completedFuture(plugins.toList())
}
