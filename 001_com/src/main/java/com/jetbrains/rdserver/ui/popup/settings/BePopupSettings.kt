package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.ui.popup.JBPopupListener
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ui.bedsl.dsl.getText
import com.jetbrains.rd.ui.bedsl.dsl.label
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

private val logger = logger<BePopupSettings>()

/** A popup title's icons: while the popup is active and while it is not. */
class BeTitleIcon(val regular: Icon?, val inactive: Icon?)

/** The settings of a backend popup, made for one client's session. */
class BePopupSettings(val session: ClientAppSession) {
  val popupListeners: MutableList<JBPopupListener?> = CopyOnWriteArrayList()
  var title: BeControl? = null
    private set
  var titleIcon: BeTitleIcon = BeTitleIcon(null, null)
  var adText: String? = null
    private set
  var size: Dimension? = null
    private set
  var minimumSize: Dimension? = null
    private set
  var requestFocus: Boolean = false
    private set
  var isModal: Boolean = false
  var focusable: Boolean = true
  var cancelOnClickOutside: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  /** Whether the popup was closed with OK. */
  var ok: Boolean = false
  /** Where the client is to place the popup; the first placement asked for is kept. */
  var context: BePopupPositionContext? = null
  /** The component the popup is shown for. */
  var owner: Component? = null

  fun setTitle(title: String?) {
    this.title = title?.let(::label)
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
