/*
 * Implements a tool window for one client project session, where position, stripe title,
 * visibility and close/split flags come from a BeToolWindow model. Show, hide, activate and remove
 * are passed to the project's BackendServerToolWindowManager under the session's client id.
 * Content is built lazily: getContentManager runs the factory's createToolWindowContent once, and
 * getContentManagerIfCreated returns null until then. init runs the factory's availability check,
 * init and a manage coroutine once. Many setters do nothing, type and content UI type are fixed,
 * and callbacks given to show, hide and setAvailable are queued with invokeLater.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId.Companion.withClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

/**
 * The id is the key for every manager call, and the lifetime supplies the coroutine scope for the
 * factory's manage call.
 */
class BackendToolWindow(
  private val _id: String,
  val session: ClientProjectSession,
  private val _model: BeToolWindow,
  private val toolWindowFactory: ToolWindowFactory?,
  private val lifetime: Lifetime,
) : ToolWindowEx {
  /**
   * Looked up and cast again on each access; a project whose manager is another type fails here
   * with a ClassCastException.
   */
  private val toolWindowManager: BackendServerToolWindowManager
    get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager
  /**
   * Parent of the content manager (registered in init); isDisposed reads its state, and disposing
   * it cancels the manage coroutine.
   */
  private val _disposable = Disposer.newDisposable()
  override fun getId(): String = _id
  /**
   * Kotlin runs initializers in textual order, so the init block below must stay after
   * _contentManager and _decorator, or component would read an unset field.
   */
  override fun getComponent(): JComponent = _contentManager.component
  override fun getProject(): Project = session.project
  override fun getDisposable(): Disposable = _disposable
  private val _contentManager: BackendContentManager = BackendContentManager(this)
  private val _decorator: BackendToolwindowHeaderDecorator = BackendToolwindowHeaderDecorator(this)
  /**
   * Starts true and only changes through setAvailable, whether called by init from the factory or
   * by other callers.
   */
  private var _available: Boolean = true
  private var _icon: Icon? = null
  /**
   * Cached conversion of _icon, cleared whenever a different icon is set.
   */
  private var _iconModel: IconModel? = null
  /**
   * One-shot guards: init and createContentIfNeeded each do their work at most once per instance.
   */
  private var _initialized = false
  private var _contentCreated = false
  override fun isDisposed(): Boolean = Disposer.isDisposed(_disposable)
  /**
   * Returns null until createContentIfNeeded has run, even when there is no factory and nothing
   * would be created.
   */
  override fun getContentManagerIfCreated(): ContentManager? {
    if (!_contentCreated) return null
    return _contentManager
  }

  override fun getContentManager(): ContentManager {
    createContentIfNeeded()
    return _contentManager
  }

  override fun getDecorator(): InternalDecorator = _decorator

  private var additionalGearActions: ActionGroup? = null

  /**
   * Built fresh on each call, so it reflects the latest icon and gear actions.
   */
  override fun getDecoration(): ToolWindowEx.ToolWindowDecoration =
    ToolWindowEx.ToolWindowDecoration(_icon, additionalGearActions)

  /**
   * The anchor always comes from the model; setAnchor below ignores its arguments and never runs
   * the runnable.
   */
  override fun getAnchor(): ToolWindowAnchor = _model.position.toIdeaAnchor()

  override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {
  }

  override fun canCloseContents(): Boolean {
    return _model.canCloseContents
  }

  override fun isSplitMode(): Boolean {
    return _model.sideTool
  }

  override fun setSplitMode(split: Boolean, runnable: Runnable?) {
  }

  internal val westActionGroup: DefaultActionGroup
  internal var titleActions: List<AnAction>? = null

  /**
   * Ties the content manager's disposal to this window and places the content component inside the
   * header decorator.
   */
  init {

    Disposer.register(_disposable, _contentManager)
    _decorator.add(component)

    westActionGroup = DefaultActionGroup()
  }

  /**
   * The flag is set before the factory check, so a null factory still counts as created, and
   * before the factory call, so a getContentManager call from inside createToolWindowContent
   * returns instead of recursing.
   */
  internal fun createContentIfNeeded() {
    if (_contentCreated) {
      return
    }
    _contentCreated = true

    val factory = toolWindowFactory ?: return
    withClientId(session.clientId) {
      factory.createToolWindowContent(project, this)
    }
  }

  /**
   * Without a factory, init only sets the flag, leaving availability true and starting no
   * coroutine.
   */
  internal fun init() {
    if (_initialized) {
      return
    }
    _initialized = true

    val factory = toolWindowFactory
    if (factory == null) {
      return
    }

    withClientId(session.clientId) {
      setAvailable(factory.shouldBeAvailable(project))
      factory.init(this)
      // The coroutine carries the client id as context and stops when the lifetime's scope ends or
      // when this window's disposable is disposed, whichever comes first.
      lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
        factory.manage(this@BackendToolWindow, toolWindowManager)
      }.cancelOnDispose(disposable)
    }
  }

  override fun getReady(requestor: Any): ActionCallback {
    return ActionCallback.DONE
  }

  /**
   * A state with no value counts as Hidden, so the window is visible only for a state other than
   * Hidden.
   */
  override fun isVisible(): Boolean {
    return _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden
  }

  /**
   * Skips asking the manager when the model already says hidden.
   */
  override fun isActive(): Boolean {
    if (!isVisible) return false

    return withClientId(session.clientId) {
      toolWindowManager.isActiveToolWindow(id)
    }
  }

  /**
   * The forced flag is not used, and the manager must be a ToolWindowManagerImpl for the cast to
   * succeed.
   */
  override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
    withClientId(session.clientId) {
      (toolWindowManager as ToolWindowManagerImpl).activateToolWindow(id, runnable, autoFocusContents)
    }
  }

  /**
   * The runnable is queued after the request rather than tied to the window actually appearing.
   */
  override fun show(runnable: Runnable?) {
    withClientId(session.clientId) {
      toolWindowManager.showToolWindow(id)
    }

    callLater(runnable)
  }

  override fun hide(runnable: Runnable?) {
    withClientId(session.clientId) {
      toolWindowManager.hideToolWindow(id, false)
    }

    callLater(runnable)
  }

  override fun remove() {
    withClientId(session.clientId) {
      toolWindowManager.unregisterToolWindow(id)
    }
  }

  override fun isAutoHide(): Boolean {
    return false
  }

  override fun setAutoHide(value: Boolean) {
  }

  override fun getType(): ToolWindowType {
    return ToolWindowType.DOCKED
  }

  override fun setType(type: ToolWindowType, runnable: Runnable?) {
  }

  override fun getInternalType(): ToolWindowType {
    return ToolWindowType.DOCKED
  }

  override fun getIcon(): Icon? {
    return _icon
  }

  /**
   * Setting an equal icon keeps the cached model; a different one drops it.
   */
  override fun setIcon(icon: Icon) {
    if (icon == _icon) {
      return
    }

    _icon = icon
    _iconModel = null
  }

  /**
   * Converts lazily and caches: after setIcon(a), the first call converts a and stores it, and
   * later calls return that result until a different icon is set.
   */
  fun getIconModel(): IconModel? {
    if (_iconModel != null) {
      return _iconModel
    }
    if (_icon == null) {
      return _iconModel
    }
    val icon = _icon
    _iconModel = if (icon == null) null else icon.toModel()
    return _iconModel
  }

  /**
   * Goes through contentManager, so asking for the title creates the content if it was not created
   * yet.
   */
  override fun getTitle(): String? {
    val selectedContent = contentManager.selectedContent ?: return null
    return selectedContent.displayName
  }

  override fun setTitle(title: String?) {
  }

  override fun getStripeTitle(): String {
    return _model.title.text.value
  }

  /**
   * The supplier reads stripeTitle on each get, so it follows changes in the model's title.
   */
  override fun getStripeTitleProvider(): Supplier<String> {
    return Supplier { stripeTitle }
  }

  override fun setStripeTitle(title: String) {
  }

  override fun setStripeTitleProvider(title: Supplier<String>) {
  }

  override fun isAvailable(): Boolean {
    return _available
  }

  override fun setAvailable(value: Boolean) {
    setAvailable(value, null)
  }

  /**
   * Hides only on a change to false; setting the same value does nothing but still queues the
   * runnable. Unlike hide, the hide call here is not wrapped in withClientId.
   */
  override fun setAvailable(value: Boolean, runnable: Runnable?) {
    if (_available != value) {
      _available = value
      if (!value) {
        toolWindowManager.hideToolWindow(id, false)
      }
    }
    callLater(runnable)
  }

  override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) {
  }

  override fun setDefaultContentUiType(type: ToolWindowContentUiType) {
  }

  override fun getContentUiType(): ToolWindowContentUiType {
    return ToolWindowContentUiType.TABBED
  }

  override fun installWatcher(contentManager: ContentManager) {
    ContentManagerWatcher.watchContentManager(this, contentManager)
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    _contentManager.addContentManagerListener(listener)
  }

  override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {
  }

  override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {
  }

  /**
   * Defaults to true when the manager has no host window for this id.
   */
  override fun isShowStripeButton(): Boolean {
    val tool = toolWindowManager.getHostToolWindow(id) ?: return true
    return tool.isShowStripeButton
  }

  override fun setShowStripeButton(value: Boolean) {
  }

  override fun showContentPopup(inputEvent: InputEvent) {
  }

  override fun setTitleActions(actions: List<AnAction>) {
    titleActions = actions
  }

  override fun stretchWidth(value: Int) {
  }

  override fun stretchHeight(value: Int) {
  }

  override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
    this.additionalGearActions = additionalGearActions
  }

  /**
   * Replaces the whole west group rather than appending to it.
   */
  override fun setTabActions(vararg actions: AnAction) {
    this.westActionGroup.removeAll()
    this.westActionGroup.addAll(*actions)
  }

  override fun setTabDoubleClickActions(actions: MutableList<AnAction>) {
  }

  /**
   * A null runnable is ignored; otherwise it runs later on the application's event queue, never
   * inline.
   */
  private fun callLater(runnable: Runnable?) {
    if (runnable != null) {
      ApplicationManager.getApplication().invokeLater(runnable)
    }
  }
}
