/*
 * Implements a popup that, when no reflection handler is given, records position, size, title and
 * listeners in BePopupSettings and builds a BeAbstractPopup model from them for the session. With
 * a reflection handler, it runs the inherited AbstractPopup behavior and also hands the built
 * model to that handler. Each show entry point first fixes a position context through
 * trySetContext, where the first context wins, and then ends in the internal show(owner). That
 * method builds the model, registers it under a per-instance id in the session's active popup map
 * and marks the content as showing. Closing flows back through the model: a CLOSE result disposes
 * the tracked window, and removing the id from the map clears the model, ends the show lifetime,
 * cancels and runs the final runnable. A companion object keeps the shared id counter and a cached
 * decoder for the strings used as client property keys and trace text.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder
import com.intellij.openapi.ui.popup.StackingPopupDispatcher
import com.intellij.openapi.wm.WindowManager
import com.intellij.ui.CaptionPanel
import com.intellij.ui.ComponentUtil
import com.intellij.ui.TitlePanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.AbstractPopup
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.BeControlSizeCustom
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.ide.model.uiautomation.UIElementId
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BeComponentAnchor
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionActiveWindowContext
import com.jetbrains.rd.ide.model.BePopupPositionComponentContext
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionDataContextContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionFocusContext
import com.jetbrains.rd.ide.model.BePopupPositionScreenPointContext
import com.jetbrains.rd.ide.model.BePopupRelativePoint
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.protocol.PermittedModalityProtocolEntities
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.util.BeControlSizes
import com.jetbrains.rd.ui.bindable.ConverterStorage
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.lux.util.isUnderDirectTransfer
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.feelLuckUi.BeControlsFeelLuckyUiMarker
import com.jetbrains.rdserver.ui.popup.settings.BeLuxPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

import java.awt.Component
import java.awt.Dimension
import java.awt.Point
import java.awt.Window
import java.awt.event.InputEvent
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JWindow
import javax.swing.SwingUtilities

/**
 * settings is changed by most overrides and passed to getBeModel when showing;
 * popupContentProvider supplies content and the final runnable; a non-null reflectionHandler
 * switches every guarded override to the inherited behavior.
 */
class BackendBeAbstractPopup(
  val settings: BePopupSettings,
  var popupContentProvider: BePopupContentProvider,
  private val reflectionHandler: BackendBePopupReflectionHandler? = null
) : AbstractPopup() {
  /**
   * Taken from the shared counter, so the first popup in the process gets 1 and the next gets 2;
   * it keys the entry in activePopups and is the fallback lookup id when closing.
   */
  private val popupId = idCounter.incrementAndGet()

  init {
    // Runs once at construction, after popupId is assigned, so the provider can adjust settings
    // before any setter or show call reads them.
    popupContentProvider.modifySettings(settings)
  }

  /**
   * Set only at the end of show and cleared in dispose; isVisible additionally requires a bound
   * model.
   */
  private var isShown: Boolean = false
  private var isVisible: Boolean = false
  private var isDisposed: Boolean = false

  /**
   * Created by each show call and set back to null by the active-popup removal handler; setters
   * and cancel use safe calls, so they do nothing to a model before show or after removal.
   */
  private var popupModel: BeAbstractPopup? = null

  /**
   * Listeners are kept in settings too, because show sends beforeShown from
   * settings.popupListeners rather than from the inherited list.
   */
  override fun addListener(listener: JBPopupListener) {
    super.addListener(listener)
    settings.popupListeners.add(listener)
  }

  /**
   * True selects inherited AbstractPopup behavior in the guarded overrides; false selects the
   * settings and model path.
   */
  private fun isOriginalWithReflection(): Boolean {
    return reflectionHandler != null
  }

  override fun setAdText(s: String, alignment: Int) {
    if (isOriginalWithReflection()) {
      super.setAdText(s, alignment)
      return
    }
    return settings.setAdText(s)
  }

  /**
   * A null or empty title yields a bare CaptionPanel; otherwise a TitlePanel with the configured
   * regular and inactive icons carries the text.
   */
  override fun getTitle(): CaptionPanel {
    if (isOriginalWithReflection()) return super.getTitle()
    val title = settings.title?.run { getText(this) }
    return if (title.isNullOrEmpty()) {
      CaptionPanel()
    }
    else {
      TitlePanel(settings.titleIcon.regular, settings.titleIcon.inactive).apply {
        text = title
      }
    }
  }

  override fun setCaption(title: String) {
    if (isOriginalWithReflection()) {
      super.setCaption(title)
    }
    settings.setTitle(title)
  }

  override fun setFinalRunnable(finalRunnable: Runnable?) {
    if (isOriginalWithReflection()) {
      super.setFinalRunnable(finalRunnable)
      return
    }

    popupContentProvider.setFinalRunnable(finalRunnable)
  }

  override fun setRequestFocus(requestFocus: Boolean) {
    if (isOriginalWithReflection()) {
      super.setRequestFocus(requestFocus)
    }
    settings.setRequestFocus(requestFocus)
  }

  override fun setMinimumSize(size: Dimension?) {
    if (isOriginalWithReflection()) {
      super.setMinimumSize(size)
    }
    settings.setMinimumSize(size)
  }

  override fun isModalContext(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isModalContext()
    }
    return settings.isModal
  }

  override fun isDisposed(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isDisposed()
    }
    return isDisposed
  }

  override fun isFocused(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isFocused()
    }
    return false
  }

  override fun isNativePopup(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isNativePopup()
    }
    return false
  }

  /**
   * False before show or after the removal handler nulls popupModel; after show it also follows
   * whether the model is still bound.
   */
  override fun isVisible(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isVisible()
    }
    val model = popupModel ?: return false
    return isVisible && model.isBound
  }

  override fun isPersistent(): Boolean {
    if (isOriginalWithReflection()) {
      return super.isPersistent()
    }
    // With cancelOnClickOutside and cancelOnOtherWindowOpen both false this returns true; if
    // either is true it returns false.
    return !(settings.cancelOnClickOutside || settings.cancelOnOtherWindowOpen)
  }

  override fun canShow(): Boolean {
    if (isOriginalWithReflection()) {
      return super.canShow()
    }
    return true
  }

  override fun getContent(): JComponent {
    if (isOriginalWithReflection()) {
      return super.getContent()
    }
    return popupContentProvider.initialContent
  }

  override fun showInCenterOf(aComponent: Component) {
    if (isOriginalWithReflection()) {
      super.showInCenterOf(aComponent)
      return
    }

    // A component with no id in this session cannot be addressed on the model side, so positioning
    // falls back to the inherited logic.
    val beControlId = ConverterStorage.getComponentId(aComponent, settings.session)
    if (beControlId == null) {
      super.showInCenterOf(aComponent)
      return
    }

    // Places the popup's top-left corner at the control's center.
    val point = BePopupRelativePoint(UIElementId(beControlId.toString()),
                                     BeComponentAnchor.CENTER, BeComponentAnchor.TOP_LEFT)
    trySetContext(BePopupPositionComponentContext(point))
  }

  override fun showUnderneathOf(aComponent: Component, useAlignment: Boolean) {
    if (isOriginalWithReflection()) {
      super.showUnderneathOf(aComponent)
      return
    }

    val beControlId = ConverterStorage.getComponentId(aComponent, settings.session)
    if (beControlId == null) {
      super.showUnderneathOf(aComponent, useAlignment)
      return
    }

    // Aligns the popup's top-left to the control's bottom-left, so it opens directly below the
    // control.
    val point = BePopupRelativePoint(UIElementId(beControlId.toString()),
                                     BeComponentAnchor.BOTTOM_LEFT, BeComponentAnchor.TOP_LEFT)
    trySetContext(BePopupPositionComponentContext(point))
    show(aComponent)
  }

  override fun show(point: RelativePoint) {
    if (isOriginalWithReflection()) {
      super.show(point)
      return
    }
    val content = content
    // An explicitly set preferred size wins over the current size, which is still zero for a
    // component that has not been laid out.
    val size = if (content.isPreferredSizeSet) getContent().preferredSize else content.size
    val context = BeBackendContextProvider.getPointContext(settings.session, point, size)
    // A null context leaves settings.context unchanged, so an earlier context, or none, is used.
    context?.let { trySetContext(it) }
    show(point.component)
  }

  override fun showInBestPositionFor(dataContext: DataContext) {
    if (isOriginalWithReflection()) {
      super.showInBestPositionFor(dataContext)
      return
    }

    // When the context component exists, is not the popup's own content and is under direct
    // transfer, a screen location is computed locally and routed through show(RelativePoint);
    // otherwise the position is resolved from the data context, and component may be null.
    val component = dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT) as Component?
    if (component != null && component != content && component.isUnderDirectTransfer()) {
      val point = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)
      show(point)
      return
    }

    trySetContext(BePopupPositionDataContextContext())
    show(component)
  }

  override fun showInBestPositionFor(editor: Editor) {
    if (isOriginalWithReflection()) {
      super.showInBestPositionFor(editor)
      return
    }
    // Without a text control id the editor cannot be referenced on the model side, so the popup is
    // not shown at all.
    val beEditorId = editor.getTextControlId() ?: return

    val anchorPosition = editor.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
    if (anchorPosition == null) {
      trySetContext(BePopupPositionEditorContext(beEditorId))
      show(editor.contentComponent)
      return
    }

    // The stored anchor is a visual position; converting it to a logical one gives the line,
    // column and leansForward that BeEditorAnchor carries.
    val logicalPosition = editor.visualToLogicalPosition(anchorPosition)
    val editorAnchor = BeEditorAnchor(logicalPosition.line, logicalPosition.column, logicalPosition.leansForward)
    trySetContext(BePopupPositionEditorAnchorContext(editorAnchor, beEditorId))
    show(editor.contentComponent)
  }

  override fun showInScreenCoordinates(owner: Component, point: Point) {
    if (isOriginalWithReflection()) {
      super.showInScreenCoordinates(owner, point)
      return
    }

    trySetContext(BePopupPositionScreenPointContext(point.x, point.y))
    show(owner)
  }

  override fun showInFocusCenter() {
    if (isOriginalWithReflection()) {
      super.showInFocusCenter()
      return
    }

    trySetContext(BePopupPositionFocusContext())
    show(WindowManager.getInstance().getFocusedComponent(project))
  }

  override fun showImpl(showOptions: PopupShowOptionsBuilder) {
    if (isOriginalWithReflection()) {
      super.showImpl(showOptions)
    }
    val options = showOptions.build()

    // Component-relative placement needs both a model id for the owner and an owner anchor; if
    // either is missing, the options' screen coordinates are used instead.
    val beControlId = ConverterStorage.getComponentId(options.owner, settings.session)
    val ownerAnchor = options.ownerAnchor
    if (beControlId != null && ownerAnchor != null) {
      val point = BePopupRelativePoint(UIElementId(beControlId.toString()),
                                       ownerAnchor.toBeComponentAnchor(), options.popupAnchor.toBeComponentAnchor())
      trySetContext(BePopupPositionComponentContext(point))
    }
    else {
      trySetContext(BePopupPositionScreenPointContext(options.screenX, options.screenY))
    }

    show(options.owner)
  }

  override fun showCenteredInCurrentWindow(project: Project) {
    if (isOriginalWithReflection()) {
      super.showCenteredInCurrentWindow(project)
    }
    trySetContext(BePopupPositionActiveWindowContext(project.getRdProjectId()))
    // The cast to Component? lets a null window pass through to the nullable show.
    show(getCurrentWindow(project) as Component?)
  }

  override fun show(owner: Component) {
    // Bridges the non-null platform overload to the nullable internal version, which also serves
    // callers that have no owner.
    show(owner as Component?)
  }

  internal fun show(owner: Component?) {
    // Listeners are notified before the model is built from settings.
    settings.popupListeners.forEach {
      it?.beforeShown(LightweightWindowEvent(this))
    }

    val stringSeed = 132304206943173L.toInt()
    // A fresh nested lifetime per show; it scopes the stored window, the result subscription,
    // modality pumping and the removal handler, and only the removal handler terminates it.
    val lifetimeDef = Lifetime.Eternal.createNested()
    // The owner is stored before getBeModel is called with these settings.
    settings.owner = owner

    popupModel = settings.getBeModel(lifetimeDef, this, popupContentProvider)
    content.putClientProperty(decodeString(-2034337470 - 25129, 2034337470 + 11221, stringSeed), true)

    val modalityState = ModalityState.current()

    val session = settings.session
    // Model registration, window tracking and modality setup happen only for non-local sessions; a
    // local session goes straight to the bookkeeping below.
    if (!session.isLocal) {
      val popupModelHost = BackendPopupModelHost.getInstance(session)
      val uiModel = popupModelHost.uiModel
      // For a focusable popup in a controller session, a BackendPopupWindow wrapping the owner's
      // window is stored against the model for the show lifetime, and a CLOSE result disposes it,
      // looked up by the model's dataId when present or else by popupId.
      if (settings.focusable && session.isController) {
        ConverterStorage.getInstance(session).storeComponent(
          BackendPopupWindow(ComponentUtil.getWindow(owner)), popupModel!!, lifetimeDef)

        popupModel!!.result.advise(lifetimeDef) {
          if (it == DialogResult.CLOSE) {
            val popupId = popupModel!!.dataId.valueOrNull ?: popupId
            getPopupWindow(popupId, session)?.dispose()
          }
        }
      }

      LOG.trace(decodeString(-2034337470 - 25126, 2034337470 + 17809, stringSeed) + popupId +
                decodeString(-2034337470 - 25125, -2034337470 - 25690, stringSeed) + session.clientId)
      // Ties the model to the modality state captured at show time, for as long as the show
      // lifetime lasts.
      PermittedModalityProtocolEntities.getInstance().setModalityForPumping(lifetimeDef,
                                                                            popupModel!!,
                                                                            modalityState)
      // Publishing under popupId makes the popup active in the session model; the handler below
      // runs when that key is removed, for example by dispose.
      uiModel.activePopups[popupId] = popupModel!!
      uiModel.activePopups.adviseRemoveItem(lifetimeDef, popupId, modalityState) {
        val removeSeed = 11752939153182L.toInt()
        LOG.trace(decodeString(-1908641340 - -12849, -1908641340 - -16047, removeSeed) + popupId +
                  decodeString(-1908641340 - -12848, 1908641340 - 11355, removeSeed) + session.clientId)
        // popupModel is cleared before cancel runs, so cancel does not write CANCEL into the model
        // that was just removed, and isVisible turns false.
        setOk(settings.ok)
        popupModel = null
        BackendFeelLuckyUiHelper.getInstance(session).tryExecuteWithUiInteractionMarker(BeControlsFeelLuckyUiMarker()) {
          LOG.trace(decodeString(721278210 + 23265, -721278210 - 23622, 109980506254094L.toInt()) + session.clientId)
          // Terminating first drops the stored window and subscriptions before cancel and the
          // final runnable run.
          lifetimeDef.terminate()
          cancel()
          popupContentProvider.finalRunnable?.run()
        }
      }
    }

    if (session.isController) {
      beforeShow()
    }

    // The handler receives the model before loaded and the default resize are fired on it.
    if (isOriginalWithReflection()) {
      reflectionHandler?.reflectedPopupWasShown(this, popupModel!!)
    }

    popupModel!!.loaded.fire()
    popupModel!!.resize.fire(BeControlSizes.DefaultSize)

    // The showing mark set here is undone in dispose; the owner becomes the content's foster
    // parent.
    UIUtil.markAsShowing(content, true)
    UIUtil.setFosterParent(content, owner)
    val window = SwingUtilities.getWindowAncestor(component)
    // This popup is stored as a root pane client property only when the component sits in a
    // JWindow.
    if (window is JWindow) {
      window.rootPane?.putClientProperty(decodeString(-2034337470 - 25136, -2034337470 - 12647, stringSeed), this)
    }
    isShown = true
    isVisible = true
  }

  private fun Dimension.toBeControlSize(): BeControlSize = BeControlSizeCustom(width, height)

  /**
   * The first context wins: once settings.context is non-null, later calls are ignored, so
   * showUnderneathOf keeps its component context through its own show(aComponent) call.
   */
  private fun trySetContext(popupContext: BePopupPositionContext) {
    if (settings.context != null) return
    settings.context = popupContext
  }

  /**
   * The size is always recorded; only for a BeLuxPopupContentProvider is it pushed to a live
   * model, as a custom size or as the default when settings holds none.
   */
  override fun setSize(size: Dimension) {
    if (isOriginalWithReflection()) {
      super.setSize(size)
    }
    settings.setSize(size)

    if (popupContentProvider is BeLuxPopupContentProvider) {
      popupModel?.resize?.fire(settings.size?.toBeControlSize() ?: BeControlSizes.DefaultSize)
      return
    }
  }

  override fun getSize(): Dimension {
    // Falls back in order: the recorded size, then the inherited size, then the initial content's
    // preferred size.
    return settings.size ?: super.getSize() ?: popupContentProvider.initialContent.preferredSize
  }

  override fun setShowHints(show: Boolean) {
  }

  override fun cancel(e: InputEvent?) {
    // Writes CANCEL to a live model first; the dispatcher is notified only when an application
    // instance exists, since getApplication can return null.
    popupModel?.result?.set(DialogResult.CANCEL)
    if (ApplicationManager.getApplication() != null) {
      StackingPopupDispatcher.getInstance().onPopupHidden(this)
    }
    super.cancel(e)
  }

  override fun pack(width: Boolean, height: Boolean) {
    if (isOriginalWithReflection()) {
      super.pack(width, height)
    }
    // The width and height flags are not used here; the model is asked to resize to the default
    // size.
    popupModel?.resize?.fire(BeControlSizes.DefaultSize)
  }

  override fun dispose() {
    // A second dispose returns immediately.
    if (isDisposed) return
    // CLOSE reaches the model before cancel writes CANCEL, so a CLOSE subscriber registered in
    // show disposes the tracked window first.
    popupModel?.result?.set(DialogResult.CLOSE)
    cancel(null)
    isDisposed = true
    UIUtil.markAsShowing(content, false)
    isShown = false
    isVisible = false
    val session = settings.session
    // For remote sessions, removing popupId triggers the removal handler registered in show, which
    // clears the model, ends its lifetime and runs the final runnable.
    if (session.isRemote) {
      BackendPopupModelHost.getInstance(session).uiModel.activePopups.remove(popupId)
    }
    super.dispose()
  }

  override fun getBestPositionFor(dataContext: DataContext): Point {
    if (isOriginalWithReflection()) {
      return super.getBestPositionFor(dataContext)
    }
    // In the model path, the origin is returned.
    return Point()
  }

  override fun removeListener(listener: JBPopupListener) {
    super.removeListener(listener)
    settings.popupListeners.remove(listener)
  }

  override fun moveToFitScreen() {
    // Screen fitting is done only in reflection mode.
    if (!isOriginalWithReflection()) return
    super.moveToFitScreen()
  }

  companion object {
    private val LOG = Logger.getInstance(BackendBeAbstractPopup::class.java)

    // Per-position masks used while unpacking the packed string table
    private val UNPACK_MASKS = intArrayOf(51, 73, 33, 123, 43, 43, 21)

    // Key substitution table, indexed by the first character of a packed entry
    private val DECODE_KEYS = intArrayOf(
      179, 3, 246, 40, 195, 188, 95, 71, 73, 104,
      65, 43, 217, 96, 64, 107, 196, 21, 240, 63,
      83, 207, 124, 60, 206, 74, 150, 13, 58, 140,
      239, 84, 32, 218, 42, 174, 129, 125, 55, 139,
      44, 9, 151, 61, 24, 36, 102, 46, 20, 26,
      119, 167, 253, 231, 33, 137, 77, 6, 172, 14,
      79, 142, 173, 85, 175, 245, 135, 48, 219, 233,
      190, 38, 250, 111, 199, 82, 238, 37, 69, 211,
      4, 81, 67, 204, 47, 76, 232, 22, 163, 126,
      242, 225, 191, 170, 68, 56, 78, 131, 2, 51,
      103, 227, 249, 230, 212, 226, 236, 156, 181, 186,
      159, 127, 66, 5, 235, 243, 254, 101, 112, 88,
      118, 11, 158, 164, 18, 27, 200, 222, 120, 99,
      162, 201, 80, 155, 35, 194, 8, 198, 148, 57,
      153, 213, 165, 189, 177, 117, 10, 128, 143, 178,
      97, 180, 29, 176, 202, 215, 17, 141, 237, 203,
      34, 216, 72, 86, 145, 147, 197, 59, 89, 121,
      146, 208, 113, 255, 25, 122, 75, 210, 169, 182,
      221, 224, 130, 28, 52, 234, 39, 152, 90, 168,
      154, 251, 54, 252, 185, 248, 161, 23, 214, 49,
      87, 144, 109, 100, 62, 105, 0, 53, 205, 50,
      244, 166, 41, 133, 209, 30, 187, 15, 92, 134,
      19, 115, 241, 1, 108, 193, 31, 157, 228, 7,
      93, 110, 192, 171, 16, 114, 149, 220, 184, 70,
      183, 229, 223, 136, 123, 116, 247, 45, 106, 98,
      132, 94, 138, 160, 12, 91
    )

    /**
     * Filled once when the companion initializes; decodeString reads it by slot.
     */
    private val packedStrings: Array<String?> = unpackStrings()
    /**
     * Uses the same 38 slots as packedStrings, so each string is decoded only on first use and
     * then reused.
     */
    private val stringCache = arrayOfNulls<String>(38)

    /**
     * Shared by every instance, so popup ids are unique within the process until the integer
     * wraps.
     */
    private val idCounter = AtomicInteger()

    /**
     * Returns null when nothing is stored for the id or the stored component is not a Window.
     */
    fun getPopupWindow(popupId: Int, session: ClientAppSession) =
      ConverterStorage.getInstance(session).tryGetComponentByDataId(popupId) as? Window

    /**
     * Fills one 38-slot table from two blocks; the second block starts at the slot count returned
     * by the first, so the entries sit back to back.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(38)
      val count = unpackBlock("", 8, 90, strings, 0)
      unpackBlock("", 12, 125, strings, count)
      return strings
    }

    // Each block holds length-prefixed entries; the first entry's length is given separately
    private fun unpackBlock(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // count is the next free slot in target; it starts at start and is returned when the data
      // runs out.
      var count = start
      var length = firstLength
      // Starts at -1 because each pass increments first; that increment also steps over the length
      // character read at the end of the previous pass.
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // Each character is XORed with key xor a mask chosen by its index modulo 7; with key 90
          // and mask 51, the character is XORed with 105.
          chars[i] = (chars[i].code xor (key xor UNPACK_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        position += length
        if (position >= data.length) return count
        // The character right after an entry holds the next entry's length as its code.
        length = data[position].code
      }
    }

    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot is the low 16 bits of index xor seed xor a fixed constant, and it must fall
      // within the 38 table entries.
      val slot = (index xor seed xor 0xffffc4cf.toInt()) and 0xffff
      // Decoding happens once per slot; later calls return the cached interned string.
      if (stringCache[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        // The low byte of the first character selects a shift from the 256-entry table.
        val shift = DECODE_KEYS[chars[0].code and 0xff]
        val mixed = key xor seed
        // The low byte of key xor seed, minus the shift and wrapped into 0..255, seeds even
        // positions; for example, 10 minus 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        // The second byte of key xor seed seeds odd positions the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The next even key is the current one rotated right by 3 within 8 bits, then XORed
            // with the decoded character, so each output depends on earlier same-parity
            // characters; a key of 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }
}
