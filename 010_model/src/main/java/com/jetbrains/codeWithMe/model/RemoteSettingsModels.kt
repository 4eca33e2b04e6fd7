package com.jetbrains.codeWithMe.model

import com.intellij.openapi.options.Configurable
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** A settings page of the host: its id, name, place in the tree and whether it shows a component above its content. */
data class ConfigurableInfo(val id: String, val displayName: String, val parentId: String?, val isTopComponentProvider: Boolean)

/** A group of the host's settings pages. */
data class ConfigurableGroupInfo(val id: String, val displayName: String, val configurableIds: List<String>)

/** What a settings page shows on the client. */
sealed class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

/** The content of a settings page, once the host has made it. */
class ConfigurableComponent {
  val content = Property<ConfigurableComponentContent?>(null)
}

/** Drives a page's top component from the client. */
class TopComponentControllerModel {
  /** The controller the page's top component is made with, while [lifetime] lives. */
  fun componentController(lifetime: Lifetime): Configurable.TopComponentController = object : Configurable.TopComponentController {}
}

/** A page's top component, with its controller. */
class TopComponentModel {
  val topComponentControllerModel = Property<TopComponentControllerModel?>(null)
  val topComponent = Property<BeControl?>(null)
}

/** A settings page open on the client: the client asks it to apply, reset and check its changes. */
class ConfigurableModel {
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
