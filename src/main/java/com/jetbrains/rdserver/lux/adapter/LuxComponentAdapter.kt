/*
 * Bridges an AWT window and an LxPanel model in both directions. The init block subscribes to the
 * model's position, size, events, visibility and graphics configuration and applies each to the
 * window, while the send methods and setVisible write window state back into the model. The shared
 * reenterLock flag stops an update in one direction from echoing back through the other. Drawing
 * reaches a connection only after bindTo creates a graphics adapter under a lifetime that ends
 * with either the adapter or the connection. From notifyLayoutStarts to notifyLayoutFinish,
 * repaints are skipped and deferred actions are queued. Trace and warning text comes from a
 * companion string table.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.fromModel
import com.jetbrains.rdserver.unattendedHost.UnattendedHostEventHelper
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import sun.awt.AWTAccessor

/**
 * Connects an AWT [window] with its lux [model]: model changes are applied to the window,
 * window changes are sent back to the model.
 */
@Suppress("SENSELESS_COMPARISON")
abstract class LuxComponentAdapter protected constructor(
  outerLifetime: Lifetime,

  protected val model: LxPanel,

  val window: Window
) {
  protected val logger: Logger = Logger.getInstance(LuxComponentAdapter::class.java)
  /**
   * Separate logger whose category is a decoded prefix plus the class name. When its trace level
   * is on, call sites log a Throwable to capture the call stack of each construction, position,
   * size, binding, configuration and visibility change.
   */
  protected val paranoidLogger: Logger = Logger.getInstance(
    decryptString(2130149640 - 18783, 2130149640 - 29477, 11254979164015L.toInt()) + LuxComponentAdapter::class.java.name)

  /**
   * True between notifyLayoutStarts and notifyLayoutFinish. While it is set, repaint returns at
   * once and runOrQueueAfterLayout defers its work into afterLayoutActions.
   */
  private var isInLayout = false
  /**
   * Actions queued during layout. They run in insertion order and are cleared by
   * notifyLayoutFinish.
   */
  private val afterLayoutActions = arrayListOf<() -> Unit>()

  /**
   * Guards against model and window updates triggering each other recursively.
   */
  internal var reenterLock = false

  /**
   * Lifetime of this adapter; its termination disposes the adapter.
   */
  val lifetime = outerLifetime.createNested()

  /**
   * Nested lifetime of the current binding to a connection.
   */
  private var bindingLifetime: LifetimeDefinition? = null

  /**
   * Disposable tied to lifetime, so anything registered under it goes away when the adapter's
   * lifetime terminates.
   */
  val disposable: Disposable = lifetime.createNestedDisposable()

  /**
   * Registers this adapter with the host service for the adapter's lifetime; the id appears in
   * toString. Property initializers run in order, so this happens before the init block subscribes
   * to the model.
   */
  val luxId: Int = LuxHostService.getInstance().register(lifetime, this)

  // set while bound to a connection
  private var graphicsAdapter: LuxGraphicsAdapter? = null

  init {
    if (logger.isTraceEnabled) logger.trace(decryptString(2130149640 - 18781, 2130149640 - 32063, 11254979164015L.toInt()) + this)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // Routes every lifetime termination through dispose, so focus is also restored when only the
    // outer lifetime ends.
    lifetime.onTermination { dispose() }

    // Each subscription below is scoped to lifetime. The rd advise call also delivers a value that
    // is already set, so an existing model position or size is applied at once.
    model.position.advise(lifetime) {
      val stringKey = 108097049857423L.toInt()
      if (logger.isTraceEnabled) logger.trace(
        decryptString(-1312928190 + -(-32543 and 0xFFFF), -1312928190 + -(-32593 and 0xFFFF), stringKey) + it +
        decryptString(-1312928190 + -(-32539 and 0xFFFF), -1312928190 + -(-23033 and 0xFFFF), stringKey) + model.location)
      // Converted to an AWT Point. While reenterLock is held, receivePosition ignores it, so a
      // position this adapter has just written does not move the window back.
      receivePosition(it.fromLxInt())
    }
    model.size.advise(lifetime) {
      val stringKey = 65067404380159L.toInt()
      if (logger.isTraceEnabled) logger.trace(
        decryptString(1350152070 - 10355, -1350152070 - 12986, stringKey) + it +
        decryptString(1350152070 - 10329, 1350152070 + 12997, stringKey) + model.location)
      // Width and height go to receiveSize separately, which drops non-positive values.
      receiveSize(it.width, it.height)
    }
    model.events.advise(lifetime) {
      val stringKey = 12817485205618L.toInt()
      if (logger.isTraceEnabled) logger.trace(
        decryptString(-1302835800 - -(-32009 and 0xFFFF), -1302835800 - -(-27624 and 0xFFFF), stringKey) + it +
        decryptString(-1302835800 - -(-32008 and 0xFFFF), -1302835800 - -26654, stringKey) + model.location)
      // Model events are turned into AWT events and dispatched to the window.
      receiveEvent(it)
    }
    model.visible.advise(lifetime) {
      val stringKey = 106198963495056L.toInt()
      if (logger.isTraceEnabled) logger.trace(
        decryptString(-1602068610 + -(-228 and 0xFFFF), -1602068610 + -(-2869 and 0xFFFF), stringKey) + it +
        decryptString(-1602068610 + -(-196 and 0xFFFF), -1602199680 - -(-23132 and 0xFFFF), stringKey) + model.location)
      receiveVisibilityChange(it)
    }
    model.graphicsConfiguration.advise(lifetime) {
      // setGraphicsConfiguration ignores the value while unbound, or when it is not a
      // LuxGraphicsConfiguration.
      setGraphicsConfiguration(it.fromModel() as GraphicsConfiguration)
    }
    // Installs the handler the model calls to request a repaint. repaint itself does nothing while
    // unbound or in layout.
    model.requestRepaint.set {
      if (logger.isTraceEnabled) logger.trace(
        decryptString(1525261590 - (-19573 and 0xFFFF), 1525130520 + (-5598 and 0xFFFF), 140409545634168L.toInt()))
      repaint()
    }

    // Repaints the window whenever focus moves to a component inside it while bound.
    trackInputLocation()
  }

  /**
   * Swing root-pane windows use their content pane; any other window uses itself. This lets the
   * size checks work for both kinds.
   */
  protected val contentPane: Container get() = (window as? RootPaneContainer)?.contentPane ?: window

  /**
   * Whether a graphics adapter is bound, i.e. drawing reaches a connection.
   */
  fun isBound() = graphicsAdapter != null

  /**
   * Null while unbound. receiveEvent needs the session for its client id and drops events when
   * there is none.
   */
  fun getSession(): ClientAppSession? = graphicsAdapter?.connection?.session

  /**
   * Applies the model's visibility to the window. While the lock is held, setVisible can still
   * change the window but does not write back into model.visible. It repaints only when shown and
   * bound, because there is no drawing target otherwise.
   */
  private fun receiveVisibilityChange(v: Boolean) {
    if (reenterLock) return
    reenterLock = true
    try {
      window.isVisible = v
      if (v && isBound()) {
        window.repaint()
      }
    } finally {
      reenterLock = false
    }
  }

  /**
   * Runs [action]; a true result passes key events on to the model as unprocessed.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    // The default always returns false, so receiveEvent never fires unprocessedKeyEvents unless a
    // subclass overrides this.
    action()
    return false
  }

  /**
   * Dispatches an event from the model to the window as an AWT event.
   */
  private fun receiveEvent(e: LxEvent) {
    val stringKey = 39942689226704L.toInt()
    // Without a session the event cannot be converted for a client, so it is logged as an error
    // and dropped.
    val session = getSession() ?: return logger.error(
      decryptString(506585550 + (-8884 and 0xFFFF), 506585550 + (-8765 and 0xFFFF), stringKey) + e +
      decryptString(506585550 + (-8883 and 0xFFFF), -506585550 + -(-21139 and 0xFFFF), stringKey) + this)

    val processed = runWithKeyEventCatching {
      // Only drag events get lastMousePressedEvent passed to the converter; every other event
      // passes null.
      val isDraggedEvent = e is LxMouseEvent && e.type == LxMouseEventType.Dragged
      // Dispatch runs under the session's client id, so code reached from the AWT event sees that
      // client as the current one.
      val awtEvent = ClientId.withClientId(session.clientId) {
        UnattendedHostEventHelper.convertAndDispatchLxEvent(
          session,
          e,
          window,
          if (isDraggedEvent) lastMousePressedEvent else null
        )
      }
      // Remembering the press lets a later drag refer to it. The field is only ever overwritten,
      // never cleared, so it holds the most recent press.
      if (awtEvent?.id == MouseEvent.MOUSE_PRESSED) {
        lastMousePressedEvent = awtEvent as MouseEvent
      }
    }

    // Example: with the default runWithKeyEventCatching, processed is false, so every event, key
    // or mouse, returns here.
    if (!processed) return

    if (e is LxKeyEvent) {
      model.unprocessedKeyEvents.fire(e)
    }
  }

  private var lastMousePressedEvent: MouseEvent? = null

  /**
   * Returns early only when a showing window is already at p. A hidden window has its location set
   * even if it is equal, and gets no move event or repaint.
   */
  private fun receivePosition(p: Point) {
    if (window.isShowing && window.location == p) return
    if (reenterLock) return
    reenterLock = true
    try {
      window.location = p
      if (window.isShowing) {
        // Dispatches COMPONENT_MOVED through the IDE event queue, so move listeners run even
        // though the move came from the model.
        val me = ComponentEvent(window, ComponentEvent.COMPONENT_MOVED)
        IdeEventQueue.getInstance().dispatchEvent(me)
        window.repaint()
      }
    } finally {
      reenterLock = false
    }
  }

  /**
   * Applies the model size to the content pane. Example: 800x0 returns at the first check. 800x600
   * returns at the second check when the content pane is already 800x600. A repeat arriving during
   * this method returns at the lock check.
   */
  protected open fun receiveSize(w: Int, h: Int) {
    val d = Dimension(w, h)
    if (w <= 0 || h <= 0) return
    if (contentPane.size == d) return
    if (reenterLock) return
    reenterLock = true
    try {
      // Both preferred sizes are set to d. pack then sizes the window from its now fixed preferred
      // size, and revalidate re-lays out the content pane.
      contentPane.preferredSize = d
      window.preferredSize = d
      contentPane.revalidate()
      window.pack()
      if (window.isVisible) {
        window.repaint()
      }
    } finally {
      reenterLock = false
    }
  }

  /**
   * Writes model.position without comparing it to the model's current value. The lock covers the
   * set, so the model's position callback does not move the window back.
   */
  fun sendPositionToClientIfNeeded() {
    if (reenterLock) return
    reenterLock = true
    try {
      // A return inside try still runs finally, so the lock is always released.
      if (!window.isShowing) return
      var p = window.location.toLx()
      val stringKey = 79437555619737L.toInt()
      if (logger.isTraceEnabled) logger.trace(
        decryptString(-2135523510 - -(-26618 and 0xFFFF), -2135523510 - -(-31454 and 0xFFFF), stringKey) + model.position.valueOrNull +
        decryptString(-2135523510 - -(-26611 and 0xFFFF), 2135523510 - (-3445 and 0xFFFF), stringKey) + p +
        decryptString(-2135523510 - -(-26612 and 0xFFFF), -2135523510 - -(-17350 and 0xFFFF), stringKey) + model.location)
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
      model.position.set(p)
    } finally {
      reenterLock = false
    }
  }

  /**
   * Sends the content size to the model as preferred size when it differs from the model size.
   */
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    if (reenterLock) return
    reenterLock = true
    try {
      val sOld = model.size.valueOrNull
      // initialSize takes precedence over the content pane size; bindTo passes window.size.
      // Example: model size 800x600 with s 800x600 skips the write; s 800x601 writes it. The value
      // is compared against model.size but written to model.preferredSize.
      val s = initialSize ?: contentPane.size
      if ((sOld == null) || ((sOld.width != s.width) || (sOld.height != s.height))) {
        // Revalidation happens only for a showing window, before the new size is reported.
        if (window.isShowing) window.revalidate()
        val stringKey = 39315936190711L.toInt()
        if (logger.isTraceEnabled) logger.trace(
          decryptString(194376810 + (-5167 and 0xFFFF), 194376810 + (-24079 and 0xFFFF), stringKey) + model.preferredSize.valueOrNull +
          decryptString(194376810 + (-5168 and 0xFFFF), 194376810 + (-1417 and 0xFFFF), stringKey) + s.toLx() +
          decryptString(194376810 + (-5189 and 0xFFFF), 194376810 + (-28455 and 0xFFFF), stringKey) + model.location)
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
        model.preferredSize.set(s.toLx())
      }
    } finally {
      reenterLock = false
    }
  }

  /**
   * Hook for subclasses; it does nothing here.
   */
  open fun adjustWindowSizeIfNeeded() { }

  /**
   * Binds once; a second call while bound only warns. Position and size are pushed first, so the
   * model matches the window before the graphics adapter exists. The binding lifetime is the
   * intersection of the adapter's and the connection's lifetimes, so either one ending unbinds.
   */
  fun bindTo(connection: LuxHostConnection) {
    val stringKey = 84614707571450L.toInt()
    if (logger.isTraceEnabled) logger.trace(
      decryptString(443147670 - 15212, 443147670 - 12162, stringKey) + this +
      decryptString(443147670 - 15211, -443147670 - -24474, stringKey) + connection)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    if (isBound()) {
      logger.warn(decryptString(443147670 - 15210, 443147670 - 19899, stringKey))
      return
    }

    if (window.isShowing) {
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }

    val bindingLifetime = LifetimeDefinition(lifetime.intersect(connection.lifetime))
    // The first block runs only if bindingLifetime is alive. The second runs when it terminates
    // and clears graphicsAdapter and the stored definition, so isBound becomes false and bindTo
    // can run again.
    bindingLifetime.bracketIfAlive(
      {
        graphicsAdapter = connection.bindAdapter(bindingLifetime, this, model)
        LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(bindingLifetime, this)
      },
      {
        graphicsAdapter?.dispose()
        graphicsAdapter = null
        this.bindingLifetime = null
      }
    )

    // Stored so that unbind can terminate it.
    this.bindingLifetime = bindingLifetime

    // setGraphicsConfiguration needs graphicsAdapter, so it must follow the bracket. repaint then
    // sends the first frame.
    guessInitialGraphicsConfiguration()
    repaint()
  }

  /**
   * Terminates [bindingLifetime], which releases the graphics adapter bound in [bindTo].
   */
  fun unbind() {
    val stringKey = 135058487705951L.toInt()
    if (logger.isTraceEnabled) logger.trace(
      decryptString(1053933870 - (-90 and 0xFFFF), -1053802800 + -(-1443 and 0xFFFF), stringKey) + this)
    if (!isBound()) {
      logger.warn(decryptString(1053933870 - (-93 and 0xFFFF), -1053802800 + -(-817 and 0xFFFF), stringKey))
      return
    }
    bindingLifetime?.terminate()
  }

  fun getImageProxy(): Image {
    // never null: falls back to a 1x1 buffer when not bound
    return graphicsAdapter?.backBuffer ?: createMockBuffer()
  }

  fun getGraphicsConfiguration() = window.graphicsConfiguration

  fun getColorModel(): ColorModel = window.graphicsConfiguration.colorModel

  fun getGraphics(): Graphics2D {
    return graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()
  }

  /**
   * Returns null while unbound, unlike getGraphics, which falls back to a 1x1 buffer's graphics.
   */
  fun getFontMetrics(font: Font): FontMetrics? {
    if (graphicsAdapter == null) return null
    return graphicsAdapter!!.getFontMetrics(font)
  }

  /**
   * The color and font setters are dropped while unbound and are not replayed on a later bind.
   */
  fun setForeground(c: Color) {
    graphicsAdapter?.setColor(c)
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.setBackground(c)
  }

  fun setFont(f: Font) {
    graphicsAdapter?.setFont(f)
  }

  /**
   * Terminating lifetime ends the model subscriptions, the binding lifetime (through the
   * intersection) and the focus listener. Focus is restored afterwards so it does not stay on this
   * window.
   */
  fun dispose() {
    if (logger.isTraceEnabled) logger.trace(
      decryptString(-1277015010 - -17382, 1277015010 - 29301, 75073010356444L.toInt()) + this)
    lifetime.terminate()

    restoreFocus()
  }

  /**
   * Moves focus to the default component if the focus owner is [window] or lies inside it.
   */
  private fun restoreFocus() {
    val fm = IdeFocusManager.getGlobalInstance()
    // Returns unless the window is the focus owner or lies on the focus owner's path to the root.
    // Example: with no focus owner the chain yields null, null != false is true, and the method
    // returns.
    if (!window.isFocusOwner && fm.focusOwner?.pathToRoot()?.none { it == window } != false) return

    fm.requestDefaultFocus(false)
  }

  /**
   * Picks the graphics configuration matching the screen area of the window.
   */
  private fun guessInitialGraphicsConfiguration() {
    // getLocationOnScreen returns window.location. The environment then picks the configuration
    // for that rectangle.
    val b = window.bounds.apply {
      location = getLocationOnScreen()
    }
    val ig = IdeGraphicsEnvironment.getInstance()
    val gc = ig.findGraphicsConfigurationFor(b)
    setGraphicsConfiguration(gc)
  }

  /**
   * Applies a lux graphics configuration to the window and the graphics adapter. Always returns false.
   */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    // Nothing is applied and false is returned when unbound, for null or non-lux configurations,
    // or when the configuration is unchanged.
    val ga = graphicsAdapter ?: return false

    if (gc == null) return false
    if (gc !is LuxGraphicsConfiguration) return false

    if (gc == window.graphicsConfiguration) return false
    val stringKey = 13902083170626L.toInt()
    if (logger.isTraceEnabled) logger.trace(
      decryptString(725996730 - 29470, 725996730 - 25660, stringKey) + this +
      decryptString(725996730 - 29469, 725996730 - (-20766 and 0xFFFF), stringKey) + gc)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    // Component has no public setter for its graphics configuration, so the AWT internal accessor
    // sets it on the window. The adapter is then given the same configuration.
    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
    ga.setGraphicsConfiguration(gc)

    if (window.isVisible) {
      window.repaint()
    }

    // window.repaint only schedules painting through AWT; repaint() draws at once into the
    // graphics adapter.
    repaint()
    return false
  }

  fun setVisible(v: Boolean) {
    if (v && !isBound()) {
      // Showing an unbound adapter first asks the host service to bind it, if it can.
      LuxHostService.getInstance().bindIfPossible(this)
    }

    // An unset model visibility counts as false. Example: with the window hidden, model
    // visible=true and v=true, the method proceeds, shows the window and sets the model to true
    // again.
    if ((window.isVisible == v) && (model.visible.valueOrDefault(false) == v)) return
    val stringKey = 26418768560528L.toInt()
    if (logger.isTraceEnabled) logger.trace(
      decryptString(-424797870 - -(-6150 and 0xFFFF), 424797870 - (-5360 and 0xFFFF), stringKey) + model.visible.valueOrNull +
      decryptString(-424797870 - -(-6133 and 0xFFFF), -424797870 - -(-2508 and 0xFFFF), stringKey) + v +
      decryptString(-424797870 - -(-6160 and 0xFFFF), -424666800 + -(-19156 and 0xFFFF), stringKey) + model.location)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    window.isVisible = v

    // The window is always updated, but the model is written only when this call is not already
    // inside a model-driven change.
    if (!reenterLock) {
      reenterLock = true
      try {
        model.visible.set(v)
      } finally {
        reenterLock = false
      }
    }

    if (v) repaint()
  }

  fun requestFocus(
    lightweightChild: Component,
    temporary: Boolean,
    focusedWindowChangeAllowed: Boolean,
    time: Long,
    cause: FocusEvent.Cause
  ): Boolean {
    // If the child already owns focus, returns true at once. Otherwise focus is delivered through
    // the IDE peer with this window as the heavyweight container.
    val currentFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
    if (currentFocusOwner == lightweightChild) return true

    return IdeKeyboardFocusManagerPeer.deliverFocus(
      currentFocusOwner, lightweightChild, window, temporary, focusedWindowChangeAllowed, time, cause
    )
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  /**
   * Paints the whole window at once into fresh graphics from the adapter, then flushes. Calls
   * skipped during layout are not queued; notifyLayoutFinish calls window.repaint instead.
   */
  fun repaint() {
    if (isInLayout) return
    if (!isBound()) return
    val g = graphicsAdapter?.createGraphics()
    paint(g)
    graphicsAdapter?.flush()
  }

  /**
   * Sends the cursor of the component under the mouse to the model.
   */
  fun updateCursor() {
    // Falls back to the default cursor when no component is under the pointer.
    val cursorUnderMouse = IdeMouseInfoPeer.getComponentUnderCursor()?.cursor ?: Cursor.getDefaultCursor()
    model.cursor.set(cursorUnderMouse.toLx())
  }

  fun paint(g: Graphics?) {
    window.paint(g)
  }

  fun print(g: Graphics?) {
    window.print(g)
  }

  /**
   * Returns window.location itself; guessInitialGraphicsConfiguration relies on this value.
   */
  fun getLocationOnScreen() = window.location

  /**
   * The minimum size is reported as the current window size.
   */
  fun getMinimumSize() = window.size

  fun notifyLayoutStarts() {
    isInLayout = true
  }

  fun notifyLayoutFinish() {
    // Cleared before the queued actions run, so runOrQueueAfterLayout called from an action runs
    // at once instead of adding to the list being iterated.
    isInLayout = false
    afterLayoutActions.forEach { it() }
    afterLayoutActions.clear()
    if (!window.isVisible) return
    window.repaint()
  }

  /**
   * Runs [runnable] now, or after the current layout finishes.
   */
  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    if (!isInLayout) {
      runnable()
    } else {
      afterLayoutActions.add(runnable)
    }
  }

  /**
   * Ids come from a companion counter shared by every adapter. addUnique registers the component
   * under its id for the given lifetime.
   */
  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    val localComponentId = LxLocalComponentId(localComponentCounter++)
    model.localComponents.addUnique(lifetime, localComponentId, localComponentModel)
    if (!logger.isTraceEnabled) return localComponentId
    val className = localComponentModel.javaClass.name
    val stringKey = 36505852863445L.toInt()
    logger.trace(
      decryptString(1369157220 - 2865, 1369157220 - 11598, stringKey) + className +
      decryptString(1369157220 - 2866, -1369157220 - 19886, stringKey) + localComponentId +
      decryptString(1369157220 - 2906, 1369157220 + 14571, stringKey) + this)
    return localComponentId
  }

  fun drawOperationsCollected(): Int {
    // Returns 0 while unbound.
    return graphicsAdapter?.drawOperationsCollected() ?: 0
  }

  fun clearDrawOperations(): Unit? = graphicsAdapter?.clear()

  /**
   * 1x1 image used while no graphics adapter is bound.
   */
  private fun createMockBuffer(): BufferedImage =
    ImageUtil.createImage(getGraphicsConfiguration(), 1, 1, BufferedImage.TYPE_INT_RGB)

  companion object {
    // Incremented by addLocalComponent for each adapter; it is never reset.
    private var localComponentCounter = 0

    // strings of this class are stored encoded and decoded on first use
    private val encryptedStrings: Array<String?>
    // Cache indexed like encryptedStrings; a filled slot is returned without decoding again.
    private val decryptedStrings: Array<String?>

    init {
      // Fills 51 slots in two passes. The second pass starts at the count returned by the first,
      // so its strings follow the first batch.
      val strings = arrayOfNulls<String>(51)
      val count = unpackStrings("", 13, 60, strings, 0)
      unpackStrings("", 15, 123, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(51)
    }

    /**
     * Splits [packed] into length-prefixed chunks (the first one of [firstLength]) and unmasks each into [target].
     */
    private fun unpackStrings(packed: String, firstLength: Int, blockKey: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // The mask repeats with period 7 over character positions and is combined with blockKey
          // for each chunk.
          val mask = when (i % 7) { 0 -> 121; 1 -> 62; 2 -> 52; 3 -> 119; 4 -> 21; 5 -> 116; else -> 34 }
          chars[i] = (chars[i].code xor (blockKey xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) return count
        // After each chunk, the next char holds the length of the following chunk. Example: a
        // first length of 13 takes chars 0 to 12, char 13 gives length L, and the next chunk is
        // chars 14 to 13+L. The loop ends once position reaches the end.
        length = packed[position].code
        position++
      }
    }

    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      // The low 16 bits of index xor salt xor the constant select the slot. Callers pass computed
      // arguments that land on fixed slots.
      val slot = (index xor salt xor 0xffffc0c2.toInt()) and 0xffff
      decryptedStrings[slot]?.let { return it }
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first character's low byte picks a shift from this 256-entry table.
      val shift = when (chars[0].code and 0xff) {
        0 -> 109; 1 -> 88; 2 -> 217; 3 -> 237; 4 -> 77; 5 -> 97; 6 -> 8; 7 -> 239
        8 -> 92; 9 -> 189; 10 -> 144; 11 -> 238; 12 -> 223; 13 -> 184; 14 -> 138; 15 -> 44
        16 -> 249; 17 -> 235; 18 -> 216; 19 -> 224; 20 -> 15; 21 -> 159; 22 -> 61; 23 -> 181
        24 -> 91; 25 -> 211; 26 -> 160; 27 -> 103; 28 -> 114; 29 -> 76; 30 -> 229; 31 -> 232
        32 -> 93; 33 -> 127; 34 -> 53; 35 -> 133; 36 -> 243; 37 -> 221; 38 -> 72; 39 -> 69
        40 -> 50; 41 -> 170; 42 -> 75; 43 -> 220; 44 -> 246; 45 -> 84; 46 -> 46; 47 -> 27
        48 -> 151; 49 -> 34; 50 -> 252; 51 -> 177; 52 -> 143; 53 -> 135; 54 -> 175; 55 -> 140
        56 -> 111; 57 -> 115; 58 -> 122; 59 -> 70; 60 -> 233; 61 -> 9; 62 -> 240; 63 -> 29
        64 -> 0; 65 -> 225; 66 -> 250; 67 -> 165; 68 -> 13; 69 -> 190; 70 -> 167; 71 -> 73
        72 -> 146; 73 -> 187; 74 -> 180; 75 -> 26; 76 -> 153; 77 -> 87; 78 -> 49; 79 -> 33
        80 -> 11; 81 -> 104; 82 -> 47; 83 -> 67; 84 -> 188; 85 -> 148; 86 -> 118; 87 -> 65
        88 -> 6; 89 -> 247; 90 -> 20; 91 -> 137; 92 -> 142; 93 -> 23; 94 -> 173; 95 -> 202
        96 -> 99; 97 -> 196; 98 -> 132; 99 -> 129; 100 -> 236; 101 -> 198; 102 -> 150; 103 -> 37
        104 -> 42; 105 -> 228; 106 -> 22; 107 -> 157; 108 -> 139; 109 -> 3; 110 -> 227; 111 -> 234
        112 -> 4; 113 -> 86; 114 -> 195; 115 -> 102; 116 -> 201; 117 -> 96; 118 -> 248; 119 -> 21
        120 -> 94; 121 -> 45; 122 -> 186; 123 -> 48; 124 -> 51; 125 -> 192; 126 -> 136; 127 -> 152
        128 -> 62; 129 -> 57; 130 -> 38; 131 -> 16; 132 -> 98; 133 -> 214; 134 -> 7; 135 -> 59
        136 -> 185; 137 -> 116; 138 -> 126; 139 -> 31; 140 -> 128; 141 -> 206; 142 -> 36; 143 -> 255
        144 -> 193; 145 -> 242; 146 -> 130; 147 -> 162; 148 -> 207; 149 -> 80; 150 -> 215; 151 -> 25
        152 -> 119; 153 -> 81; 154 -> 145; 155 -> 203; 156 -> 78; 157 -> 79; 158 -> 107; 159 -> 123
        160 -> 244; 161 -> 226; 162 -> 19; 163 -> 90; 164 -> 171; 165 -> 18; 166 -> 56; 167 -> 176
        168 -> 24; 169 -> 10; 170 -> 254; 171 -> 141; 172 -> 83; 173 -> 60; 174 -> 17; 175 -> 149
        176 -> 71; 177 -> 121; 178 -> 210; 179 -> 14; 180 -> 125; 181 -> 68; 182 -> 199; 183 -> 219
        184 -> 241; 185 -> 1; 186 -> 194; 187 -> 168; 188 -> 251; 189 -> 32; 190 -> 231; 191 -> 197
        192 -> 106; 193 -> 110; 194 -> 212; 195 -> 204; 196 -> 209; 197 -> 218; 198 -> 41; 199 -> 124
        200 -> 183; 201 -> 156; 202 -> 35; 203 -> 166; 204 -> 108; 205 -> 163; 206 -> 113; 207 -> 100
        208 -> 158; 209 -> 55; 210 -> 52; 211 -> 82; 212 -> 120; 213 -> 89; 214 -> 169; 215 -> 30
        216 -> 5; 217 -> 147; 218 -> 74; 219 -> 40; 220 -> 28; 221 -> 178; 222 -> 85; 223 -> 172
        224 -> 43; 225 -> 208; 226 -> 245; 227 -> 54; 228 -> 253; 229 -> 161; 230 -> 12; 231 -> 134
        232 -> 191; 233 -> 154; 234 -> 117; 235 -> 101; 236 -> 200; 237 -> 58; 238 -> 182; 239 -> 155
        240 -> 222; 241 -> 179; 242 -> 174; 243 -> 64; 244 -> 205; 245 -> 105; 246 -> 131; 247 -> 39
        248 -> 112; 249 -> 63; 250 -> 95; 251 -> 230; 252 -> 164; 253 -> 2; 254 -> 213
        else -> 66
      }
      val mixed = seed xor salt
      // Two running keys come from the low and second bytes of seed xor salt, each reduced by
      // shift modulo 256. Example: low byte 16 and shift 40 give -24, corrected to 232.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (position in chars.indices) {
        // Even positions use evenKey and odd positions oddKey. Each key is updated from the
        // character just decoded, so every output char depends on the earlier chars of the same
        // parity.
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits, then mixes in the decoded char.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        } else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      // Caching means each slot is decoded only once.
      decryptedStrings[slot] = decrypted
      return decrypted
    }
  }

  private fun trackInputLocation() {
    trackFocusedComponentInWindow(window, lifetime, object : Consumer<Component?> {
      override fun accept(component: Component?) {
        if (component != null && isBound()) window.repaint()
      }
    })
  }

  /**
   * Reports focus owners inside [window] to [consumer] while [lifetime] is alive, and null on termination.
   */
  private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, consumer: Consumer<Component?>) {
    // The listener reacts to every property change of the focus manager, not only to focus owner
    // changes. Each event rechecks the current owner and ignores owners outside window.
    val keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    val kfmListener = object : PropertyChangeListener {
      override fun propertyChange(evt: PropertyChangeEvent) {
        val focusOwner = keyboardFocusManager.focusOwner ?: return
        if (SwingUtilities.isDescendingFrom(focusOwner, window)) consumer.accept(focusOwner)
      }
    }
    // Registration lasts exactly as long as lifetime. Termination removes the listener and reports
    // null so the consumer learns that tracking ended; trackInputLocation's consumer ignores null.
    lifetime.bracketIfAlive({ keyboardFocusManager.addPropertyChangeListener(kfmListener) },
                            {
                              keyboardFocusManager.removePropertyChangeListener(kfmListener)
                              consumer.accept(null)
                            })
  }

  override fun toString(): String {
    // Builds the class name, bound state, luxId and window class name, joined with decoded
    // separators.
    val stringKey = 68853069907302L.toInt()
    val bound = if (isBound()) decryptString(-449176890 - 21827, -449176890 - 16451, stringKey)
    else decryptString(-449176890 - 21818, -449176890 - 20900, stringKey)
    return javaClass.simpleName + "" + bound + decryptString(-449176890 - 21817, -449176890 - 9443, stringKey) + luxId +
           decryptString(-449176890 - 21816, 449176890 + 28560, stringKey) + window.javaClass.simpleName + ""
  }
}
