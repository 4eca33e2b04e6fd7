package com.jetbrains.rdserver.options

import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.util.IdentityHashMap
import javax.swing.JComponent

/** The host's settings pages: the application's, and the project's when there is one, each known by its class name. */
internal class BackendConfigurablesStorage(project: Project?) {
  private val configurables: Map<String, Configurable> =
    (APPLICATION_CONFIGURABLES.extensionList + (if (project != null) PROJECT_CONFIGURABLES.extensionList else emptyList()))
      .associateBy { it.javaClass.name }

  val configurablesInfos: List<ConfigurableInfo> = configurables.map { (id, configurable) ->
    ConfigurableInfo(id, configurable.displayName, null, configurable is Configurable.TopComponentProvider)
  }

  val groupInfos: List<ConfigurableGroupInfo> = listOf(ConfigurableGroupInfo(ROOT_GROUP_ID, ROOT_GROUP_ID, configurables.keys.toList()))

  val allConfigurables: List<Configurable> get() = configurables.values.toList()

  fun getConfigurable(id: String): Configurable? = configurables[id]

  companion object {
    const val ROOT_GROUP_ID: String = "root"
    val APPLICATION_CONFIGURABLES: ExtensionPointName<Configurable> = ExtensionPointName("com.intellij.applicationConfigurable")
    val PROJECT_CONFIGURABLES: ExtensionPointName<Configurable> = ExtensionPointName("com.intellij.projectConfigurable")
  }
}

/** The one group of the host's pages that a remote settings dialog shows. */
internal fun createGroup(storage: BackendConfigurablesStorage): ConfigurableGroup =
  ConfigurableGroup(BackendConfigurablesStorage.ROOT_GROUP_ID, storage.allConfigurables)

/** The settings a remote dialog's pages see: its groups, for the session and host it belongs to. */
internal fun createMySettings(session: RemoteSettingsSession, host: BackendRemoteSettingsHost,
                              probablyChangedConfigurables: MutableSet<UnnamedConfigurable>, groups: List<ConfigurableGroup>): Settings =
  Settings(groups)

/** Publishes the host's first settings session. */
internal fun bindOnEdt(host: BackendRemoteSettingsHost) = host.requestRefresh()

/** A plug-in loaded or unloaded changes the host's pages, so the settings session is made again. */
internal fun bindDynamicPluginListener(host: BackendRemoteSettingsHost): DynamicPluginListener = object : DynamicPluginListener {
  override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) = host.requestRefresh()

  override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) = host.requestRefresh()
}

/** A page that shows a component above its content. */
internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider

/**
 * Lights up on the host's pages what the client searches for in its settings dialog: it keeps each page's component for as
 * long as the page is open.
 */
internal class BackendSpotlightsManager(project: Project?, groups: List<ConfigurableGroup>, session: RemoteSettingsSession,
                                        lifetime: Lifetime, coroutineScope: CoroutineScope) {
  private val components = IdentityHashMap<Configurable, JComponent>()

  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    synchronized(components) { components[configurable] = component }
    lifetime.onTermination { synchronized(components) { components.remove(configurable) } }
  }
}
