/*
 * Publishes the backend half of a remote Settings dialog for one client session and an optional
 * project, and answers the frontend's signals by creating, applying, resetting and checking
 * configurables here. bind first does the EDT binding, then subscribes to dynamic plugin events
 * for the host's lifetime. requestRefresh merges bursts of requests into one EDT run of
 * refreshRemoteSettingsModel, which stores a new RemoteSettingsSession under the project key once
 * any previous one reports it can be disposed. createNewSession wires apply, cancel and
 * per-configurable models; their Swing components come from a shared cache that is disposed
 * whenever the dialog is applied or cancelled.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lifetime owns every subscription, bracket and coroutine started here, so ending it detaches
 * the host from the model.
 */
internal class BackendRemoteSettingsHost(private val lifetime: Lifetime, private val project: Project?, val session: ClientAppSession) {
  /**
   * True from the moment a refresh is queued until its EDT coroutine starts, so concurrent callers
   * launch only one refresh.
   */
  private val isRefreshRequested: AtomicBoolean = AtomicBoolean(false)
  /**
   * Keyed by object identity, so a configurable with an overridden equals still maps to its own
   * component; emptied only by disposeComponents.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent>()
  /**
   * One settings session per project id in the shared model; with no project the key holds a null
   * id.
   */
  val key: RemoteSettingsSessionKey = RemoteSettingsSessionKey(project?.rdProjectId)

  internal val model: RemoteSettingsModel
    get() = session.protocol.remoteSettingsModel

  /**
   * Returns the cached component; with createIfNeeded false it never builds one and returns null
   * for an unseen configurable.
   */
  internal fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val existingComponent = initializedConfigurables[configurable]
    if (existingComponent != null || !createIfNeeded) return existingComponent

    val newComponent = ConfigurableCardPanel.createConfigurableComponent(configurable)
    initializedConfigurables[configurable] = newComponent
    return newComponent
  }

  /**
   * Releases UI only for configurables that got a component through getComponent; clearing
   * afterwards makes the next getComponent build a fresh one.
   */
  private fun disposeComponents() {
    initializedConfigurables.keys.forEach { configurable ->
      configurable.disposeUIResources()
    }
    initializedConfigurables.clear()
  }

  fun bind(): Job = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT) { bindOnEdt(this@BackendRemoteSettingsHost) }

    ApplicationManager.getApplication()
      .messageBus
      .connect(lifetime.createNestedDisposable())
      .subscribe(DynamicPluginListener.TOPIC, bindDynamicPluginListener(this@BackendRemoteSettingsHost))
  }

  /**
   * compareAndSet lets only the first caller of a burst launch; later callers return until that
   * coroutine starts.
   */
  internal fun requestRefresh() {
    if (!isRefreshRequested.compareAndSet(false, true))
      return

    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before refreshing, so a request raised during the refresh (for example
      // by the canBeDisposed advise below) schedules another run instead of being lost.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  private suspend fun refreshRemoteSettingsModel() {
    // Three cases: no stored session, a stored one that can already be disposed, or one still in
    // use, which must be waited for.
    val remoteSettingsSession: RemoteSettingsSession? = model.remoteSettingsSessions[key]
    if (remoteSettingsSession == null) {

      LOG.trace("New remote Settings session created. Storing it to the model")
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }

    if (remoteSettingsSession.canBeDisposed.value) {
      LOG.trace("Previous remote Settings session is already disposed. Storing new session to model")
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }

    // First request for this session: mark it and refresh again once it can be disposed
    if (!remoteSettingsSession.plannedToDispose.value) {
      LOG.trace("Previous remote Settings session is planned to dispose. Waiting for Backend...")
      // Setting the flag keeps later refreshes out of this branch, so the advise below is
      // registered once per stored session.
      remoteSettingsSession.plannedToDispose.set(true)

      // When canBeDisposed turns true, requestRefresh runs again and takes the branch above that
      // replaces the session; the subscription lasts for the host's lifetime, not the session's.
      remoteSettingsSession.canBeDisposed.advise(lifetime) { canBeDisposed: Boolean ->
        LOG.trace("Previous remote Settings canBeDisposed: $canBeDisposed")
        if (canBeDisposed) {
          LOG.trace("previousSession.canBeDisposed, retry refreshRemoteSettingsModel")
          requestRefresh()
        }
      }
      return
    }

    // waiting until previous session is disposed, do nothing
    LOG.trace("Previous remote Settings session is planned to dispose. Waiting for Backend...")
  }

  /**
   * Built off the EDT on the default dispatcher; a non-controller session gets an empty session
   * with no signal wiring.
   */
  internal suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    if (!session.isController) {
      // Ignore creation of new settings session on Guest
      return@withContext RemoteSettingsSession(
        emptyList(), // ConfigurablesInfos
        emptyList(), // groupInfos
      )
    }

    val configurablesStorage = BackendConfigurablesStorage(project)
    val remoteSettingsSession = RemoteSettingsSession(
      configurablesStorage.configurablesInfos,
      configurablesStorage.groupInfos
    )

    // Holds every configurable whose model the frontend opened, and only these are checked on
    // apply: opening three pages and editing one means three isModified calls and one apply.
    val probablyChangedConfigurables = mutableSetOf<UnnamedConfigurable>()

    val group = createGroup(configurablesStorage)
    val settings = createMySettings(
      remoteSettingsSession,
      this@BackendRemoteSettingsHost,
      probablyChangedConfigurables,
      listOf(group))

    // An empty panel registered as a data provider so lookups of Settings.KEY return this
    // session's settings; it is also the data context of the transferred components.
    val dataContextProviderPanel = JPanel()
    val cleanupOnDialogClose: (MutableSet<UnnamedConfigurable>) -> Unit = { probablyChangedConfigurables1 ->
      probablyChangedConfigurables1.clear()
      disposeComponents()
    }

    // Registration happens only while the lifetime is alive and is removed when it ends.
    lifetime.bracketIfAlive({
      DataManager.registerDataProvider(dataContextProviderPanel) { dataId ->
        if (Settings.KEY.`is`(dataId)) settings else null
      }
    }, {
      DataManager.removeDataProvider(dataContextProviderPanel)
    })

    // Apply must run before cleanup, because cleanup empties the set that apply reads and disposes
    // the UI.
    remoteSettingsSession.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      cleanupOnDialogClose(probablyChangedConfigurables)
    }

    // Cancel drops pending changes without calling apply.
    remoteSettingsSession.cancel.advise(lifetime) {
      cleanupOnDialogClose(probablyChangedConfigurables)
    }

    val spotlightsManager = BackendSpotlightsManager(project, listOf(group), remoteSettingsSession, lifetime, lifetime.coroutineScope)

    // Runs for each configurable model the frontend adds; configurableModelLifetime ends when that
    // model is removed, detaching its handlers.
    remoteSettingsSession.configurablesModels.view(lifetime) { configurableModelLifetime: Lifetime, configurableId: String, configurableModel: ConfigurableModel ->
      val configurable: Configurable? = configurablesStorage.getConfigurable(configurableId)
      // An unknown id shows an error label and is never added to the set checked on apply.
      if (configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
        return@view
      }

      probablyChangedConfigurables += configurable

      initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlightsManager, dataContextProviderPanel)
    }

    LOG.trace("New session on backend created")

    remoteSettingsSession
  }

  /**
   * One Swing component is created per configurable and reused for every content component of its
   * model; all configurable calls run under the local ClientId.
   */
  private fun initConfigurableModel(configurableModel: ConfigurableModel, configurable: Configurable, configurableModelLifetime: Lifetime, spotlightsManager: BackendSpotlightsManager, dataContextProviderPanel: JComponent) {
    val configurableComponent: JComponent? = ClientId.withExplicitClientId(ClientId.localId) {
      getComponent(configurable, true)
    }

    // A ConfigurationException is logged and shown to the user; other exceptions are not caught
    // here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) {
        configurable.reset()
      }
    }
    // The frontend asks and the answer is written back into the model's isModified property.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val isModified: Boolean = ClientId.withExplicitClientId(ClientId.localId) {
        configurable.isModified
      }
      configurableModel.isModified.set(isModified)
    }

    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lt: Lifetime, cc: ConfigurableComponent ->
      createComponent(cc, configurable, configurableComponent, lt, spotlightsManager, dataContextProviderPanel)
    }

    // Only configurables that provide a top component get this extra view.
    configurable.asTopComponentProvider()?.let { provider ->
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lt: Lifetime, tcm: TopComponentModel ->
        createComponent(tcm, provider, lt)
      }
    }
  }

  private fun showConfigurableNotFoundError(
    configurableId: String,
    configurableModel: ConfigurableModel,
    lifetime: Lifetime,
  ) {
    val errorMessage = SplitBackendBundle.message("message.backend.configurable.not.found.error", configurableId)

    LOG.error(errorMessage)

    // Empty content slots are skipped; each non-null one receives the error text as a label.
    configurableModel.contentComponent.advise(lifetime) { cc: ConfigurableComponent? ->
      cc ?: return@advise
      cc.content.set(BeControlConfigurableComponentContent(label(errorMessage)))
    }
  }

  private fun createComponent(
    componentModel: ConfigurableComponent,
    configurable: Configurable,
    configurableComponent: JComponent?,
    lifetime: Lifetime,
    spotlightsManager: BackendSpotlightsManager,
    dataContextProviderPanel: JComponent,
  ) {
    // Without a Swing component the frontend receives empty content instead of a transferred
    // control.
    if (configurableComponent == null) {
      componentModel.content.set(EmptyConfigurableComponentContent())
      return
    }

    spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)

    val directTransferComponent =
      createDirectTransferComponent(lifetime, session, configurableComponent, dataContextComponent = dataContextProviderPanel)

    // Marks the dialog hosting the configurable as a settings host window
    (SwingUtilities.getWindowAncestor(configurableComponent) as? JDialog)?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)

    val searchTextComponent = BeControlConfigurableComponentContent(directTransferComponent)

    componentModel.content.set(searchTextComponent)
  }

  private fun createComponent(
    topComponentModel: TopComponentModel,
    topComponentProvider: Configurable.TopComponentProvider,
    lifetime: Lifetime,
  ) {
    // Each new top component model gets its own controller, stored on the model before the
    // provider is asked for its center component.
    val topComponentControllerModel = TopComponentControllerModel()
    topComponentModel.topComponentControllerModel.set(topComponentControllerModel)

    val topComponentJComponent = topComponentProvider.getCenterComponent(topComponentControllerModel.componentController(lifetime))

    val directTransferComponent =
      createDirectTransferComponent(lifetime, session, topComponentJComponent)

    topComponentModel.topComponent.set(directTransferComponent)
  }

  /**
   * Two timed phases: filter the candidates by isModified, then apply the modified ones; any throw
   * from isModified counts as an error and treats that configurable as unmodified.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val startTime = System.currentTimeMillis()

    var errors = 0
    var applyErrors = 0

    val modifiedConfigurables = probablyChangedConfigurables.filter { configurable ->
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.isModified
        }
      }
      catch (t: Throwable) {
        errors++
        LOG.error(t)
        false
      }
    }

    val isModifiedCallDuration = System.currentTimeMillis() - startTime

    // A ConfigurationException goes to the user and is not counted; any other throw is counted in
    // applyErrors and logged, and the loop continues with the next configurable.
    modifiedConfigurables.forEach { configurable ->
      try {
        ClientId.withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (t: ConfigurationException) {
        LOG.warn(t)
        showOnApplyExceptionMessage(t, configurable)
      }
      catch (t: Throwable) {
        applyErrors++
        LOG.error(t)
      }
    }

    // Subtracting the first phase leaves only the apply time: with 40 ms of checks and 1040 ms
    // elapsed in total, apply took 1000 ms.
    val applyCallDuration = System.currentTimeMillis() - startTime - isModifiedCallDuration
    val metric =
      "isModifiedCheckDuration: $isModifiedCallDuration, applyCallDuration: $applyCallDuration, configurablesToCheck: ${probablyChangedConfigurables.size}, configurablesThatModified: ${modifiedConfigurables.size}, isModifiedCallErrors: $errors, applyErrors: $applyErrors"
    // Both limits must hold for a trace entry: 120 ms of checks logs a warning even if apply took
    // 10 ms.
    if (isModifiedCallDuration <= 100 && applyCallDuration <= 1000) {
      LOG.trace(metric)
    }
    else {
      LOG.warn("High latency of configurable modified/apply methods. $metric")
    }
  }

  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val text = HtmlBuilder()
    // Only a full Configurable has a display name and a project to resolve; other configurables
    // get the generic message and no project.
    val configurableProject: Project? = if (configurable is Configurable) {
      text.append(SplitBackendBundle.message("configurable.unable.to.apply.changes", configurable.displayName)).br()

      SettingsTreeView.prepareProject(null, configurable)
    }
    else {
      text.append(SplitBackendBundle.message("configurable.unable.to.apply.some.changes")).br()
      null
    }
    text.append(e.messageHtml)

    // Falls back to the first project session's project and may still be null, which gives the
    // dialog no project parent.
    val message = configurableProject ?: session.projectSessions.firstOrNull()?.project

    Messages.showMessageDialog(message, text.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
  }

  companion object {
    /**
     * Shared logger, also used by the trace and error calls in the session refresh and apply
     * paths.
     */
    internal val LOG = Logger.getInstance(BackendRemoteSettingsHost::class.java)

    // Set on the root pane of dialogs that host remote settings components
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> = Key.create<Boolean>(::SETTINGS_HOST_WINDOW_KEY.name)
  }
}
