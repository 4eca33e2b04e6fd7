package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import java.awt.Component
import java.awt.Dimension
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import java.awt.Font
import com.intellij.util.Consumer
import com.intellij.util.Function

private val logger = logger<BePopupSettings>()

/** A popup title's icons: while the popup is active and while it is not. */
class BeTitleIcon(val regular: Icon?, val inactive: Icon?)

/** The settings of a backend popup, made for one client's session. */
class BePopupSettings(val session: ClientAppSession) {
  val popupListeners: MutableList<JBPopupListener?> = CopyOnWriteArrayList()
  // The chooser builder sets these as properties and the popup through setters of the same names.
  var title: String? = null
    @JvmName("assignTitle") set
  var titleIcon: BeTitleIcon = BeTitleIcon(null, null)
  var adText: String? = null
    @JvmName("assignAdText") set
  var size: Dimension? = null
    private set
  var minimumSize: Dimension? = null
    @JvmName("assignMinimumSize") set
  var requestFocus: Boolean = false
    @JvmName("assignRequestFocus") set
  var isModal: Boolean = false
  var focusable: Boolean = true
  var resizable: Boolean = false
  var movable: Boolean = false
  var cancelOnClickOutside: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  var cancelOnWindowDeactivation: Boolean = true
  var cancelKeyEnabled: Boolean = true
  /** Asked whether the popup may close when it is cancelled. */
  var cancelCallback: Computable<Boolean?>? = null
  /** Where the popup's size and place are kept between showings, and whether its place is kept too. */
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation: Boolean = false
  /** Asked to pin the popup; a popup without one cannot be pinned. */
  var pinCallback: Processor<in JBPopup?>? = null
  var footer: JComponent? = null
  var leftToolbarComponent: Component? = null
  var rightToolbarComponent: ActiveComponent? = null
  /** Whether the popup was closed with OK. */
  var ok: Boolean = false
  /** Where the client is to place the popup; the first placement asked for is kept. */
  var context: BePopupPositionContext? = null
  /** The component the popup is shown for. */
  var owner: Component? = null

  fun setTitle(title: String?) {
    this.title = title
  }

  fun setAdText(text: String?) {
    adText = text
  }

  fun setSize(size: Dimension?) {
    this.size = size
  }

  fun setMinimumSize(size: Dimension?) {
    minimumSize = size
  }

  fun setRequestFocus(requestFocus: Boolean) {
    this.requestFocus = requestFocus
  }

  /** The popup's model for the client: its content converted for a popup while [lifetime] lives, and these settings. */
  fun getBeModel(lifetime: Lifetime, popup: BackendBeAbstractPopup, contentProvider: BePopupContentProvider): BeAbstractPopup {
    logger.debug("popup model for ${session.clientId}")
    val content = contentProvider.initialContent.toBeModel(TrackOptions(session, conversionContext = BeConversionContext.POPUP), lifetime)
    return BeAbstractPopup(content, context, title?.let(::getText), focusable, isModal)
  }
}

/** What a backend popup shows first, and what runs once it has closed. */
open class BePopupContentProvider(val initialContent: JComponent) {
  private var runAfterClose: Runnable? = null

  val finalRunnable: Runnable? get() = runAfterClose

  fun setFinalRunnable(runnable: Runnable?) {
    runAfterClose = runnable
  }

  /** Lets the content set up the popup's settings before it is shown. */
  open fun modifySettings(settings: BePopupSettings) {
  }
}

/** Content that the client shows as an image of the backend's component, so the popup follows its size. */
class BeLuxPopupContentProvider(initialContent: JComponent) : BePopupContentProvider(initialContent)

/** A chooser popup's content: the list, tree or table the user picks from, with what runs when items are chosen. */
class BeListPopupContentProvider<T> private constructor(chooser: JComponent) : BePopupContentProvider(chooser) {
  constructor(list: JList<T>) : this(list as JComponent)
  constructor(tree: JTree) : this(tree as JComponent)
  constructor(table: JTable) : this(table as JComponent)

  var itemChosenRunnable: Runnable? = null
  var itemChosenCallBack: Consumer<in T>? = null
  var itemsChosenCallBack: Consumer<in Set<T>>? = null
  var itemSelectedCallback: Consumer<in T>? = null
  /** The text by which the typed filter matches an item. */
  var namerForFiltering: Function<in T, String?>? = null
  var filterAlwaysVisible: Boolean = false
  var autoSelectIfEmpty: Boolean = true
  var shouldScrollToPreselectedValue: Boolean = true
  var closeOnEnter: Boolean = true
  var autoselectOnMove: Boolean = false
  var font: Font? = null

  /** A chooser's popup takes the focus, so that keys move through its items. */
  override fun modifySettings(settings: BePopupSettings) {
    settings.focusable = true
    settings.requestFocus = true
  }
}
