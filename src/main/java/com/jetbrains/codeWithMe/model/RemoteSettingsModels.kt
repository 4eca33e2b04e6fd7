package com.jetbrains.codeWithMe.model

import com.intellij.openapi.options.Configurable
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A page that a settings page without content of its own links to. */
data class ConfigurableChild(val id: String, val displayName: String)

/**
 * A settings page of the host: its id, name, description, place in the tree and among its siblings, the project it
 * belongs to, its child pages, and whether it shows a component above its content.
 */
data class ConfigurableInfo(
  val id: String,
  val displayName: String,
  val parentId: String?,
  val isTopComponentProvider: Boolean,
  val description: String? = null,
  val weight: Int = 0,
  val projectId: RdProjectId? = null,
  val children: List<ConfigurableChild>? = null,
)

/** A group of the host's settings pages. */
data class ConfigurableGroupInfo(val id: String, val displayName: String, val configurableIds: List<String>)

/** What a settings page shows on the client. */
sealed class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** The content of a settings page, once the host has made it. */
class ConfigurableComponent {
  val content = OptProperty<ConfigurableComponentContent>()
}

/** What a page's top component asks of the client's settings dialog: its left component, progress and project. */
class TopComponentControllerModel {
  val topLeftComponent = Property<BeControl?>(null)
  val showProgress = Property(false)
  val showProject = Property(false)

  /** The controller the page's top component is made with: what it asks goes to the client while [lifetime] lives. */
  fun componentController(lifetime: Lifetime): Configurable.TopComponentController = object : Configurable.TopComponentController {
    override fun setLeftComponent(component: java.awt.Component?) {
      if (lifetime.isAlive) topLeftComponent.set(component as? BeControl)
    }

    override fun showProgress(start: Boolean) {
      if (lifetime.isAlive) showProgress.set(start)
    }

    override fun showProject(hasProject: Boolean) {
      if (lifetime.isAlive) showProject.set(hasProject)
    }
  }
}

/** A page's top component, with its controller. */
class TopComponentModel {
  val topComponentControllerModel = Property<TopComponentControllerModel?>(null)
  val topComponent = OptProperty<BeControl>()
}

/** A settings page open on the client: the client asks it to apply, reset and check its changes. */
class ConfigurableModel(val id: String) {
  val apply = Signal<Unit>()
  val reset = Signal<Unit>()
  val checkIsModified = Signal<Unit>()
  val isModified = Property(false)
  val contentComponent = Property<ConfigurableComponent?>(null)
  val topComponentModel = Property<TopComponentModel?>(null)
}

/** A settings dialog of the client over the host's pages: the pages it opened, and its OK and Cancel. */
class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo>) {
  val canBeDisposed = Property(false)
  val plannedToDispose = Property(false)
  val apply = Signal<Unit>()
  val cancel = Signal<Unit>()
  val configurablesModels = ViewableMap<String, ConfigurableModel>()
}

/** The settings session of a project, or of the application. */
data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

class RemoteSettingsModel {
  val remoteSettingsSessions = ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession>()
}

val IProtocol.remoteSettingsModel: RemoteSettingsModel get() = getOrCreateExtension("remoteSettingsModel", ::RemoteSettingsModel)
