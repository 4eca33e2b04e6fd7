package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** Marks the thin client's settings pages that show a page of the host. */
interface RemoteConfigurableMarker

/**
 * The components of the host's pages that the client keeps while they may be shown again, newest first; when more than
 * [capacity] are kept, the oldest is let go and its disposer runs.
 */
class DirectTransferComponentsCache(private val capacity: Int) {
  private val components = LinkedHashMap<JComponent, () -> Unit>()

  @Synchronized
  fun putAsFirst(component: JComponent, disposer: () -> Unit) {
    components.remove(component)
    components[component] = disposer
    while (components.size > capacity) {
      val oldest = components.keys.first()
      components.remove(oldest)?.invoke()
    }
  }

  @Synchronized
  fun contains(component: JComponent): Boolean = components.containsKey(component)

  @Synchronized
  fun remove(component: JComponent) {
    components.remove(component)
  }
}

/** The thin client's remote settings of a session: the components kept for each project; its pages end with it. */
class ThinClientRemoteSettingsManager : Disposable {
  private val caches = ConcurrentHashMap<String, DirectTransferComponentsCache>()

  fun getDirectTransferComponentsCache(project: Project?): DirectTransferComponentsCache =
    caches.computeIfAbsent(project?.name ?: "") { DirectTransferComponentsCache(CACHE_CAPACITY) }

  override fun dispose() {
    caches.clear()
  }

  companion object {
    private const val CACHE_CAPACITY = 5

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}

/** A page of the host with a page of the client added under it: the host's page stands for both in the tree. */
class ThinClientCompositeConfigurableWrapper(private val parent: ThinClientRemoteConfigurable, val child: Configurable) :
  HierarchicalConfigurable by parent

/** The thin client's remote settings pages, by the id of the host's page they show. */
class ThinClientRemoteSettingsConfigurationGroupsHelper {
  private val configurables = ConcurrentHashMap<String, ThinClientRemoteConfigurable>()

  fun register(configurable: ThinClientRemoteConfigurable) {
    configurables[configurable.id] = configurable
  }

  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    configurables[id]?.takeIf { it.getProject() == project }

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}
