/*
 * Shows a settings page whose UI and state live on a backend session. createComponent builds a
 * loading panel and registers a ConfigurableModel in the settings session under the configurable's
 * id. When the panel is first placed in a window, requestContent asks the backend for content, and
 * the backend's view replaces the spinner. The top component follows the same request-then-display
 * path and is wired to the editor's top component controller once both sides exist. Every
 * subscription is tied to one nested lifetime that disposeUIResources ends, and cached views get
 * callbacks that dispose them once they are no longer shown.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities

import java.awt.BorderLayout
import java.awt.Component
import java.awt.event.ActionListener

import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

import org.jetbrains.annotations.Contract

/**
 * Configurable that fetches its data from the backend via RD when needed.
 */
open class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) : HierarchicalConfigurable, Weighted, Configurable.TopComponentProvider, Configurable.VariableProjectAppLevel,
    ConfigurableProjectProvider, ConfigurableMarkerProvider, Configurable.NoScroll, Configurable.NoMargin,
    SearchableConfigurable, RemoteConfigurableMarker {

  /**
   * Nested in the settings manager's lifetime for this session. Terminating it runs the init
   * handler, drops every advise made below and disposes the loading panel.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  private val mySwingComponentLifetime: Lifetime get() = mySwingComponentLifetimeDefinition.lifetime
  /**
   * Stays null until createComponent runs. requestContent and requestTopComponent throw
   * IllegalStateException if they are called before that.
   */
  private var myConfigurableModel: ConfigurableModel? = null

  private var myLoadingPanel: JBLoadingPanel? = null
  private var myLoadingPanelContent: JComponent? = null
  /**
   * Set by the loading panel's ancestor listener. disposeContentComponentIfPossible refuses to
   * remove content while this is true.
   */
  private var isLoadingPanelVisible = false
  private var myTopComponent: JComponent? = null

  /**
   * Lazy, so the panel is built on first access. It is null when configurableInfo does not mark a
   * top component provider, and getCenterComponent then throws.
   */
  private val myTopComponentPanel = lazy { if (isAvailable()) JPanel(BorderLayout()) else null }
  private var isTopComponentPanelVisible = false
  private var localTopComponentController: Configurable.TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  /**
   * Ensures the remote controller's properties are advised at most once per link. It is cleared on
   * lifetime termination and when the top component is disposed.
   */
  private var isRemoteTopComponentControllerLinked = false

  /**
   * Holds views that may be handed over directly. putAsFirst registers, with each view, the
   * callback that disposes it here.
   */
  private val directTransferComponentsCache =
    ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(getProject())

  init {
    // Removes this page's views from the shared cache so the cache keeps no components, or
    // callbacks, of a disposed page.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decryptString(1785810352, 1785804980, 135135065202661L.toInt()) + getId())
      myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
      myTopComponent?.let { directTransferComponentsCache.remove(it) }
      isRemoteTopComponentControllerLinked = false
    }
  }

  /**
   * Once set, these take precedence over configurableInfo in getId and getParentId. The model is
   * still created and registered under configurableInfo.id in createComponent.
   */
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null
  fun overrideId(newId: String) {
    overriddenId = newId
  }

  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }

  override fun getId(): String {
    return overriddenId ?: configurableInfo.id
  }

  override fun createComponent(): JComponent? {
    // Called before any model is registered, so protocol traffic for this page is permitted under
    // the current modality.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

    // Its disposable is nested in the page lifetime, so the panel is disposed together with
    // everything else in disposeUIResources.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    loadingPanel.name = decryptString(2073346757, 2073361806, 25372593442971L.toInt())
    myLoadingPanel = loadingPanel
    loadingPanel.startLoading()
    // Content is requested lazily. Each time the panel gains an ancestor it is marked visible and
    // requestContent runs, which returns at once if a request is already outstanding.
    loadingPanel.addAncestorListener(object : AncestorListener {
      override fun ancestorAdded(event: AncestorEvent?) {
        isLoadingPanelVisible = true
        requestContent()
      }

      override fun ancestorRemoved(event: AncestorEvent?) {
        isLoadingPanelVisible = false
      }

      override fun ancestorMoved(event: AncestorEvent?) {}
    })

    if (isAvailable()) {
      // The same visibility tracking is applied to the top panel, for use by
      // disposeTopComponentIfPossible.
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isTopComponentPanelVisible = true
        }

        override fun ancestorRemoved(event: AncestorEvent?) {
          isTopComponentPanelVisible = false
        }
      })
    }

    val configurableModel = ConfigurableModel(configurableInfo.id)
    // Each change of the backend's modified flag publishes an update request for this
    // configurable, so the settings editor re-evaluates it without waiting for its own next query.
    configurableModel.isModified.advise(mySwingComponentLifetime) {
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
    }
    myConfigurableModel = configurableModel
    // Registers the model in the session map for as long as the lifetime lasts.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)
    return loadingPanel
  }

  internal fun requestContent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    // A non-null contentComponent means content was already requested.
    // disposeContentComponentIfPossible sets it back to null, so the next display requests content
    // again.
    if (configurableModel.contentComponent.value != null) return

    val configurableComponent = ConfigurableComponent()
    // Only the first content value is handled; the subscription then ends. Backend controls become
    // a local view, and empty content gets the placeholder page.
    configurableComponent.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
      val view = when (contentModel) {
        is BeControlConfigurableComponentContent -> contentModel.beControl.getView(mySwingComponentLifetime)
        is EmptyConfigurableComponentContent -> createDefaultContent()
        else -> throw IllegalStateException(
          decryptString(-1853352650, -1853342170, 54633837332348L.toInt()) + contentModel.javaClass)
      }
      LOG.trace(decryptString(-1853352651, 1853350469, 54633837332348L.toInt()) + getId())
      // The view goes to the front of the direct transfer cache together with the callback that
      // can later dispose it.
      directTransferComponentsCache.putAsFirst(view, this::disposeContentComponentIfPossible)
      val loadingPanel = myLoadingPanel ?: throw IllegalStateException()
      loadingPanel.setLoadedContent(view)
    }
    // Set only after the handler is advised, so the backend's response cannot arrive before anyone
    // listens for it.
    configurableModel.contentComponent.set(configurableComponent)
  }

  internal fun requestTopComponent() {
    val configurableModel = myConfigurableModel ?: throw IllegalStateException()
    // Same guard as in requestContent; disposeTopComponentIfPossible resets topComponentModel to
    // null.
    if (configurableModel.topComponentModel.value != null) return

    val topComponentModel = TopComponentModel()
    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) { remoteTopComponent ->
      val view = remoteTopComponent.getView(mySwingComponentLifetime)
      myTopComponent = view
      LOG.trace(decryptString(-977350342, 977370313, 14384822829941L.toInt()) + getId())
      directTransferComponentsCache.putAsFirst(view, this::disposeTopComponentIfPossible)
      val topComponentPanel = myTopComponentPanel.value
        ?: throw IllegalStateException(decryptString(-977350341, 977355535, 14384822829941L.toInt()))
      // The view is added to the panel returned by getCenterComponent, and the revalidate lays it
      // out immediately.
      topComponentPanel.add(view, decryptString(-977350361, -977370360, 14384822829941L.toInt()))
      topComponentPanel.revalidate()
    }
    // The controller model can arrive before or after getCenterComponent supplies the local
    // controller. Both paths call tryToLinkRemoteTopComponentController, and whichever comes
    // second performs the link.
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) { remoteTopComponentControllerModel ->
      this.remoteTopComponentControllerModel = remoteTopComponentControllerModel
      tryToLinkRemoteTopComponentController()
    }
    configurableModel.topComponentModel.set(topComponentModel)
  }

  /**
   * Stops the spinner, records the view for later disposal and adds it to the panel.
   */
  private fun JBLoadingPanel.setLoadedContent(component: JComponent) {
    stopLoading()
    myLoadingPanelContent = component
    add(component, decryptString(1507540545, -1507545249, 82139741989916L.toInt()))
    component.revalidate()
  }

  private fun JBLoadingPanel.removeLoadedContent() {
    // Reverses setLoadedContent. It restarts the spinner, so the next display shows loading until
    // new content arrives.
    myLoadingPanelContent?.let { myLoadingPanel?.contentPanel?.remove(it) }
    myLoadingPanelContent = null
    startLoading()
  }

  // Placeholder page listing links to the child configurables
  private fun createDefaultContent(): JComponent {
    // Returns either a centred message sized 800x600 when there are no children, or a scroll pane
    // listing one link per child.
    val panel = BorderLayoutPanel()
    panel.border = JBUI.Borders.empty(11, 16, 16, 16)
    val children = configurableInfo.children
    // Covers both a null and an empty child list; this branch returns the panel without a scroll
    // pane.
    if (children.isNullOrEmpty()) {
      val text = IdeBundle.message(decryptString(-556393108, -556370961, 113701225598768L.toInt()))
      panel.add(decryptString(-556393118, -556380339, 113701225598768L.toInt()), JLabel(text, SwingConstants.CENTER))
      panel.preferredSize = JBUI.size(800, 600)
      return panel
    }

    panel.addToTop(JLabel(configurableInfo.description ?: configurableInfo.displayName))
    val linksPanel = JPanel()
    linksPanel.layout = BoxLayout(linksPanel, BoxLayout.Y_AXIS)
    linksPanel.add(Box.createVerticalStrut(10))
    panel.add(linksPanel, decryptString(-556393118, -556380339, 113701225598768L.toInt()))

    for (child in children) {
      // Entries that are not ConfigurableChild are skipped and get no link.
      val configurableChild = child as? ConfigurableChild ?: continue
      val link = ActionLink(configurableChild.displayName, ActionListener {
        // The target is resolved by id only when the link is clicked. If nothing matches, a
        // warning is logged and the click does nothing; otherwise the enclosing SettingsEditor, if
        // any, selects the target.
        val configurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
          .getConfigurableFromId(getProject(), configurableChild.id)
        if (configurable == null) {
          LOG.warn(decryptString(-1351908166, 1351904722, 65843200530166L.toInt()) + configurableChild.id +
                   decryptString(-1351908171, -1351883941, 65843200530166L.toInt()))
          return@ActionListener
        }
        ComponentUtil.getParentOfType(SettingsEditor::class.java, panel)?.select(configurable)
      })
      link.border = JBUI.Borders.empty(1, 17, 3, 1)
      linksPanel.add(link)
    }

    // The panel scrolls only vertically, so long link lists never get a horizontal bar.
    val scrollPane = ScrollPaneFactory.createScrollPane(panel, true)
    scrollPane.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
    return scrollPane
  }

  override fun isModified(): Boolean {
    // Firing asks the backend to recheck, but the value read here is whatever the model holds now.
    // A later change reaches the editor through the update request advised in createComponent.
    myConfigurableModel?.checkIsModified?.fire()
    // Before createComponent there is no model, so the page reports itself unmodified.
    return myConfigurableModel?.isModified?.value ?: false
  }

  override fun apply() {
    // Does nothing before createComponent, because there is no model to signal.
    myConfigurableModel?.apply?.fire(Unit)
  }

  override fun reset() {
    val configurableModel = myConfigurableModel ?: return
    // Reset is forwarded only once content has arrived, so resetting a page that was never shown
    // sends nothing to the backend.
    if (configurableModel.contentComponent.value?.content?.valueOrNull != null)
      configurableModel.reset?.fire(Unit)
  }

  override fun disposeUIResources() {
    // Ends the page lifetime, which removes the model from the session map, drops all
    // subscriptions and clears cached views through the init handler.
    mySwingComponentLifetimeDefinition.terminate()
  }

  @NlsContexts.ConfigurableName
  @Contract(pure = true)
  override fun getDisplayName(): String {
    return configurableInfo.displayName
  }

  override fun getParentId(): String? {
    return overriddenParentId ?: configurableInfo.parentId
  }

  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    // With a child, returns a composite wrapper holding this configurable and the child; with
    // null, returns this unchanged.
    return configurable?.let {
      ThinClientCompositeConfigurableWrapper(this, it)
    } ?: this
  }

  override fun isAvailable(): Boolean {
    // Doubles as the top component provider check, and also decides whether myTopComponentPanel is
    // created.
    return configurableInfo.isTopComponentProvider
  }

  override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
    // The controller is stored before linking is tried, so a remote controller model that arrived
    // earlier gets linked now.
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }

  private fun tryToLinkRemoteTopComponentController() {
    // Linking needs both the local controller and the remote model; if either is missing, this
    // returns and the other path retries later.
    val controller = localTopComponentController ?: return
    val model = remoteTopComponentControllerModel ?: return

    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true

    // Each remote property is mirrored into the local controller for the rest of the page
    // lifetime. A null remote component clears the left component.
    model.topLeftComponent.advise(mySwingComponentLifetime) { remoteComponent ->
      val localComponent = remoteComponent?.getView(mySwingComponentLifetime)
      controller.setLeftComponent(localComponent)
    }
    model.showProgress.advise(mySwingComponentLifetime) { showProgress ->
      controller.showProgress(showProgress)
    }
    model.showProject.advise(mySwingComponentLifetime) { showProject ->
      controller.showProject(showProject)
    }
  }

  // Disposes the content component unless it is cached for direct transfer or still shown
  internal fun disposeContentComponentIfPossible() {
    // Checks run in this order: content is kept while the cache still holds it or the panel is
    // visible, and only otherwise removed.
    val content = myLoadingPanelContent ?: return
    if (directTransferComponentsCache.contains(content)) return
    if (isLoadingPanelVisible) return //a component still shown
    LOG.trace(decryptString(1626643459, 1626636684, 107673203445332L.toInt()) + getId())

    myLoadingPanel?.removeLoadedContent()
    myLoadingPanelContent = null
    // Clearing the model's reference lets requestContent issue a fresh request the next time the
    // panel is shown.
    myConfigurableModel?.contentComponent?.set(null)
  }

  /**
   * Mirrors disposeContentComponentIfPossible for the top component, and is also registered as its
   * cache callback.
   */
  internal fun disposeTopComponentIfPossible() {
    val topComponent = myTopComponent ?: return
    if (directTransferComponentsCache.contains(topComponent)) return
    if (isTopComponentPanelVisible) return //a component still shown
    LOG.trace(decryptString(76040137, -76031912, 7211174057375L.toInt()) + getId())
    myTopComponent?.let {
      myTopComponentPanel.value?.remove(it)
    }
    myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    // Cleared so that, after the top component is requested again, the new controller model can be
    // linked.
    isRemoteTopComponentControllerLinked = false
  }

  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  override fun isProjectLevel(): Boolean {
    // The configurable counts as project-level exactly when the backend sent a project id;
    // getProject resolves that id.
    return configurableInfo.projectId != null
  }

  override fun getProject(): Project? {
    return configurableInfo.projectId?.toProject()
  }

  /**
   * Kept only on this side; the setter just stores the text that getMarkerText returns.
   */
  private var markerText: String? = null
  override fun getMarkerText() = markerText
  override fun setMarkerText(text: String?) {
    markerText = text
  }

  companion object {
    /**
     * Filled once when the companion is initialised. The first unpackStrings call returns the next
     * free index, and the second call continues writing from there.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(26).also { table ->
      val next = unpackStrings("", 15, 29, table, 0)
      unpackStrings("", 8, 82, table, next)
    }
    /**
     * Lazily filled cache, one slot per table entry, written by decryptString.
     */
    private val decryptedStrings = arrayOfNulls<String>(26)

    private val LOG: Logger = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

    // Splits a packed chunk into length-prefixed entries and unmasks each of them
    private fun unpackStrings(packed: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      // The first entry's length comes from firstLength. Each later length is read from the
      // character just after the previous entry, and the loop ends when that position reaches the
      // end of the packed string.
      var index = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with seed XOR a mask that cycles with period 7 over its
          // position in the entry.
          val mask = when (i % 7) {
            0 -> 116
            1 -> 48
            2 -> 104
            3 -> 100
            4 -> 94
            5 -> 2
            else -> 35
          }
          chars[i] = (chars[i].code xor (seed xor mask)).toChar()
        }
        // The return value is the index after the last entry written, which is what lets the
        // second call append to the first.
        target[index++] = String(chars).intern()
        position += length
        if (position >= packed.length) return index
        length = packed[position].code
      }
    }

    // Decodes and caches an entry of the string table
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of selector XOR key XOR a fixed constant, and it must fall
      // within the 26 table entries.
      val slot = (selector xor key xor 0xffff925b.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character selects the offset from this fixed table.
        val offset = when (chars[0].code and 0xff) {
          0 -> 222; 1 -> 243; 2 -> 21; 3 -> 138; 4 -> 219; 5 -> 129; 6 -> 127; 7 -> 24
          8 -> 213; 9 -> 53; 10 -> 57; 11 -> 171; 12 -> 211; 13 -> 135; 14 -> 247; 15 -> 233
          16 -> 212; 17 -> 154; 18 -> 163; 19 -> 85; 20 -> 195; 21 -> 194; 22 -> 225; 23 -> 64
          24 -> 117; 25 -> 235; 26 -> 2; 27 -> 115; 28 -> 58; 29 -> 196; 30 -> 249; 31 -> 114
          32 -> 101; 33 -> 60; 34 -> 12; 35 -> 187; 36 -> 104; 37 -> 199; 38 -> 176; 39 -> 134
          40 -> 253; 41 -> 220; 42 -> 65; 43 -> 41; 44 -> 223; 45 -> 36; 46 -> 150; 47 -> 112
          48 -> 81; 49 -> 166; 50 -> 9; 51 -> 242; 52 -> 137; 53 -> 231; 54 -> 119; 55 -> 149
          56 -> 177; 57 -> 165; 58 -> 106; 59 -> 226; 60 -> 111; 61 -> 186; 62 -> 93; 63 -> 33
          64 -> 155; 65 -> 52; 66 -> 91; 67 -> 198; 68 -> 180; 69 -> 205; 70 -> 49; 71 -> 191
          72 -> 170; 73 -> 110; 74 -> 182; 75 -> 97; 76 -> 4; 77 -> 1; 78 -> 241; 79 -> 88
          80 -> 90; 81 -> 156; 82 -> 128; 83 -> 172; 84 -> 25; 85 -> 144; 86 -> 61; 87 -> 245
          88 -> 17; 89 -> 68; 90 -> 246; 91 -> 216; 92 -> 215; 93 -> 161; 94 -> 237; 95 -> 232
          96 -> 206; 97 -> 105; 98 -> 86; 99 -> 102; 100 -> 76; 101 -> 27; 102 -> 152; 103 -> 46
          104 -> 159; 105 -> 158; 106 -> 234; 107 -> 95; 108 -> 37; 109 -> 208; 110 -> 71; 111 -> 229
          112 -> 98; 113 -> 79; 114 -> 121; 115 -> 250; 116 -> 174; 117 -> 122; 118 -> 5; 119 -> 168
          120 -> 35; 121 -> 7; 122 -> 130; 123 -> 142; 124 -> 217; 125 -> 72; 126 -> 54; 127 -> 204
          128 -> 109; 129 -> 162; 130 -> 89; 131 -> 131; 132 -> 178; 133 -> 23; 134 -> 146; 135 -> 201
          136 -> 19; 137 -> 34; 138 -> 126; 139 -> 254; 140 -> 51; 141 -> 251; 142 -> 227; 143 -> 164
          144 -> 244; 145 -> 252; 146 -> 82; 147 -> 47; 148 -> 147; 149 -> 230; 150 -> 32; 151 -> 136
          152 -> 74; 153 -> 221; 154 -> 29; 155 -> 255; 156 -> 22; 157 -> 218; 158 -> 73; 159 -> 224
          160 -> 133; 161 -> 16; 162 -> 11; 163 -> 45; 164 -> 44; 165 -> 151; 166 -> 125; 167 -> 169
          168 -> 139; 169 -> 99; 170 -> 100; 171 -> 207; 172 -> 56; 173 -> 8; 174 -> 107; 175 -> 13
          176 -> 94; 177 -> 145; 178 -> 193; 179 -> 188; 180 -> 0; 181 -> 132; 182 -> 50; 183 -> 87
          184 -> 209; 185 -> 116; 186 -> 30; 187 -> 238; 188 -> 189; 189 -> 75; 190 -> 59; 191 -> 239
          192 -> 77; 193 -> 210; 194 -> 28; 195 -> 3; 196 -> 20; 197 -> 6; 198 -> 108; 199 -> 181
          200 -> 123; 201 -> 124; 202 -> 67; 203 -> 203; 204 -> 18; 205 -> 55; 206 -> 175; 207 -> 84
          208 -> 26; 209 -> 157; 210 -> 63; 211 -> 113; 212 -> 62; 213 -> 141; 214 -> 14; 215 -> 192
          216 -> 197; 217 -> 103; 218 -> 228; 219 -> 69; 220 -> 38; 221 -> 66; 222 -> 42; 223 -> 248
          224 -> 148; 225 -> 10; 226 -> 179; 227 -> 39; 228 -> 31; 229 -> 200; 230 -> 40; 231 -> 120
          232 -> 240; 233 -> 70; 234 -> 185; 235 -> 48; 236 -> 96; 237 -> 83; 238 -> 153; 239 -> 143
          240 -> 160; 241 -> 167; 242 -> 92; 243 -> 190; 244 -> 43; 245 -> 80; 246 -> 236; 247 -> 183
          248 -> 118; 249 -> 214; 250 -> 202; 251 -> 173; 252 -> 15; 253 -> 78; 254 -> 184
          else -> 140
        }
        // Two running keys come from the low and second bytes of seed XOR key, each minus the
        // offset and wrapped into 0..255. For example, a low byte of 16 with an offset of 20 gives
        // -4, which becomes 252.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even positions use the first key and odd positions the second, so the two halves of the
        // string are processed independently.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character its key is rotated right by 3 within a byte and XORed with the
            // decoded character. For example, a key of 1 rotates to 32 before that XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The result is interned and cached, so each slot is decoded only once and later calls
        // return the cached string.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
