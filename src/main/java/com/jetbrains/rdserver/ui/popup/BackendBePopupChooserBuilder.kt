/*
 * Builds a chooser popup over a list, tree or table and records most configured options a second
 * time outside the inherited builder. Most setters store their argument in either a
 * BePopupSettings or a BeListPopupContentProvider, then delegate to the superclass and return its
 * result, so chaining still works. The remaining overrides only delegate. createPopup runs the
 * inherited popup creation through BackendFeelLuckyUiHelper; a BackendBeAbstractPopup that comes
 * back gets this builder's content provider, and any other result is replaced by a new
 * BackendBeAbstractPopup built from the recorded settings and provider, so setters must be called
 * before createPopup.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

/**
 * Split of state: behaviour of the items (choice callbacks, filtering, selection, font) goes into
 * contentProvider, while popup chrome and lifecycle (title, toolbar parts, cancel rules, size
 * keys, listeners) goes into settings.
 */
class BackendBePopupChooserBuilder<T> : PopupChooserBuilder<T> {
  /**
   * Wraps the same component handed to the superclass, so both sides describe one list, tree or
   * table.
   */
  private val contentProvider: BeListPopupContentProvider<T>
  /**
   * Carries the client session, which createPopup reads back through settings.session to look up
   * the helper.
   */
  private val settings: BePopupSettings

  /**
   * The provider is created first because modifySettings needs it and applies its adjustments to
   * the fresh settings; the two other constructors repeat this order for trees and tables.
   */
  constructor(session: ClientAppSession, list: JList<T>) : super(list) {
    contentProvider = BeListPopupContentProvider(list)
    settings = BePopupSettings(session).also {
      contentProvider.modifySettings(it)
    }
  }

  constructor(session: ClientAppSession, tree: JTree) : super(tree) {
    contentProvider = BeListPopupContentProvider(tree)
    settings = BePopupSettings(session).also {
      contentProvider.modifySettings(it)
    }
  }

  constructor(session: ClientAppSession, table: JTable) : super(table) {
    contentProvider = BeListPopupContentProvider(table)
    settings = BePopupSettings(session).also {
      contentProvider.modifySettings(it)
    }
  }

  /**
   * The runnable is kept both in the provider and in the superclass, so a popup built from either
   * side sees it.
   */
  override fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> {
    contentProvider.itemChosenRunnable = runnable
    return super.setItemChosenCallback(runnable)
  }

  override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> {
    contentProvider.itemChosenCallBack = callback
    return super.setItemChosenCallback(callback)
  }

  /**
   * Multi-item variant: the callback receives the whole chosen set rather than one item.
   */
  override fun setItemsChosenCallback(callback: Consumer<in Set<T>>): IPopupChooserBuilder<T> {
    contentProvider.itemsChosenCallBack = callback
    return super.setItemsChosenCallback(callback)
  }

  override fun setTitle(title: String): PopupChooserBuilder<T> {
    settings.title = title
    return super.setTitle(title)
  }

  override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> {
    settings.footer = cmp
    return super.setSouthComponent(cmp)
  }

  /**
   * A null callback is stored as null in settings as well as passed on.
   */
  override fun setCouldPin(callback: Processor<in JBPopup?>?): PopupChooserBuilder<T> {
    settings.pinCallback = callback
    return super.setCouldPin(callback)
  }

  override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> {
    settings.requestFocus = requestFocus
    return super.setRequestFocus(requestFocus)
  }

  override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> {
    settings.resizable = forceResizable
    return super.setResizable(forceResizable)
  }

  override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> {
    settings.movable = forceMovable
    return super.setMovable(forceMovable)
  }

  /**
   * Together with setUseDimensionServiceForXYLocation this decides whether size and location are
   * remembered under the key; a null key is recorded unchanged.
   */
  override fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> {
    settings.dimensionServiceKey = key
    return super.setDimensionServiceKey(key)
  }

  override fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> {
    settings.useKeyForXYLocation = use
    return super.setUseDimensionServiceForXYLocation(use)
  }

  override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> {
    settings.rightToolbarComponent = commandButton
    return super.setCommandButton(commandButton)
  }

  override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> {
    settings.isModal = modalContext
    return super.setModalContext(modalContext)
  }

  override fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> {
    settings.minimumSize = dimension
    return super.setMinSize(dimension)
  }

  /**
   * Only delegates; neither settings nor contentProvider sees the key binding.
   */
  override fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> {
    return super.registerKeyboardAction(keyStroke, actionListener)
  }

  override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> {
    settings.cancelKeyEnabled = enabled
    return super.setCancelKeyEnabled(enabled)
  }

  override fun setCancelCallback(callback: Computable<Boolean?>?): PopupChooserBuilder<T> {
    settings.cancelCallback = callback
    return super.setCancelCallback(callback)
  }

  override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> {
    settings.cancelOnClickOutside = cancelOnClickOutside
    return super.setCancelOnClickOutside(cancelOnClickOutside)
  }

  override fun setSettingButton(button: Component?): PopupChooserBuilder<T> {
    settings.leftToolbarComponent = button
    return super.setSettingButton(button)
  }

  /**
   * Each call appends to settings.popupListeners, so listeners accumulate in call order rather
   * than replacing one another.
   */
  override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> {
    settings.popupListeners.add(listener)
    return super.addListener(listener)
  }

  /**
   * A null namer stores null in the provider; a non-null one is wrapped so every call to the typed
   * function forwards its item to the untyped namer.
   */
  override fun setFilteringEnabled(namer: Function<Any, String?>?): PopupChooserBuilder<T> {
    // Adapts the untyped namer to the content provider's item type
    contentProvider.namerForFiltering = namer?.let { Function<T, String?> { t -> namer.`fun`(t) } }
    return super.setFilteringEnabled(namer)
  }

  /**
   * Shares the provider field with setFilteringEnabled, so whichever of the two is called last
   * decides the namer the provider holds.
   */
  override fun setNamerForFiltering(namer: Function<in T, String?>?): PopupChooserBuilder<T> {
    contentProvider.namerForFiltering = namer
    return super.setNamerForFiltering(namer)
  }

  override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> {
    contentProvider.filterAlwaysVisible = state
    return super.setFilterAlwaysVisible(state)
  }

  override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> {
    contentProvider.autoSelectIfEmpty = autoSelect
    return super.setAutoSelectIfEmpty(autoSelect)
  }

  override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> {
    return super.setSelectionMode(selection)
  }

  /**
   * Only the scroll flag reaches the provider; the preselected value itself is passed only to the
   * superclass.
   */
  override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> {
    contentProvider.shouldScrollToPreselectedValue = shouldScroll
    return super.setSelectedValue(preselection, shouldScroll)
  }

  override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> {
    contentProvider.itemSelectedCallback = c
    return super.setItemSelectedCallback(c)
  }

  override fun setFont(f: Font?): IPopupChooserBuilder<T> {
    contentProvider.font = f
    return super.setFont(f)
  }

  override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> {
    return super.setRenderer(renderer)
  }

  /**
   * The helper receives a lambda that calls the inherited createPopup, and its result is cast to
   * JBPopup. Example: when the helper yields a BackendBeAbstractPopup, that same object is
   * returned with contentProvider attached; when it yields any other popup, that popup is dropped
   * and a new BackendBeAbstractPopup is returned.
   */
  override fun createPopup(): JBPopup {
    val feelLuckyPopup = BackendFeelLuckyUiHelper.getInstance(settings.session).allowComponentPopup {
      super.createPopup()
    } as JBPopup

    // An already created backend popup only gets this builder's content provider.
    return if (feelLuckyPopup is BackendBeAbstractPopup) {
      // Assigning here replaces whatever provider the returned popup held with this builder's
      // provider and the options collected in it.
      feelLuckyPopup.popupContentProvider = contentProvider
      return feelLuckyPopup
    }
    else BackendBeAbstractPopup(settings, contentProvider)
  }

  override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? {
    return super.getBackgroundUpdater()
  }

  override fun getItemsNamer(): Function<in T, String>? {
    return super.getItemsNamer()
  }

  override fun withHintUpdateSupply(): IPopupChooserBuilder<T> {
    return super.withHintUpdateSupply()
  }

  override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> {
    return super.addAdditionalChooseKeystroke(keyStroke)
  }

  override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> {
    return super.setContentSplitter(splitter)
  }

  override fun setAdText(ad: String?): PopupChooserBuilder<T> {
    return super.setAdText(ad)
  }

  override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> {
    return super.setAccessibleName(title)
  }

  override fun getVisibleRowCount(): Int {
    return super.getVisibleRowCount()
  }

  override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> {
    return super.setVisibleRowCount(visibleRowCount)
  }

  override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> {
    contentProvider.closeOnEnter = closeOnEnter
    return super.setCloseOnEnter(closeOnEnter)
  }

  /**
   * Returns a new, empty JBScrollPane on every call; it is not wired to the chooser component.
   */
  fun getScrollPane(): JScrollPane = JBScrollPane()

  override fun getChooserComponent(): JComponent {
    return super.getChooserComponent()
  }

  override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> {
    return super.setEastComponent(cmp)
  }

  override fun setFocusOwners(focusOwners: Array<Component>): PopupChooserBuilder<T> {
    return super.setFocusOwners(focusOwners)
  }

  override fun setAlpha(alpha: Float): PopupChooserBuilder<T> {
    return super.setAlpha(alpha)
  }

  override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> {
    return super.setMayBeParent(mayBeParent)
  }

  /**
   * Only this two-argument overload stores the ad text in settings; the alignment goes to the
   * superclass alone, and the one-argument overload above records nothing itself.
   */
  override fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> {
    settings.adText = ad
    return super.setAdText(ad, alignment)
  }

  override fun getPreferableFocusComponent(): JComponent {
    return super.getPreferableFocusComponent()
  }

  override fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?) {
    super.addCenterComponentToContentPane(contentPane, component)
  }

  /**
   * Stored in the provider so mouse movement can move the selection in the built popup as well.
   */
  override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> {
    contentProvider.autoselectOnMove = doAutoSelect
    return super.setAutoselectOnMouseMove(doAutoSelect)
  }

  override fun isAutoselectOnMouseMove(): Boolean {
    return super.isAutoselectOnMouseMove()
  }

  /**
   * This flag and setCancelOnOtherWindowOpen below are separate cancel conditions, each kept in
   * its own settings field.
   */
  override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> {
    settings.cancelOnWindowDeactivation = cancelOnWindowDeactivation
    return super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation)
  }

  override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> {
    settings.cancelOnOtherWindowOpen = cancelOnWindow
    return super.setCancelOnOtherWindowOpen(cancelOnWindow)
  }

  /**
   * Only delegates; whether height is repacked while filtering is not recorded in settings or
   * contentProvider.
   */
  override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> {
    return super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering)
  }

  override fun isAutoPackHeightOnFiltering(): Boolean {
    return super.isAutoPackHeightOnFiltering()
  }
}
