/*
 * Hosts Swing components in separate host windows and keeps them registered so they can be bound
 * to the remote controller connection. luxifyComponent takes a component out of its parent and
 * leaves a placeholder in its place, puts the component in a host dialog or window, and binds that
 * window's adapter to the controller if one is attached. When a controller connects later,
 * attachConnection binds every adapter registered so far. Adapters are stored by integer id and by
 * window, and both maps lose their entries when the registering lifetime ends. Log and property
 * texts are produced by decodeString from packed tables that the companion initializer fills.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettingsListener
import com.intellij.idea.AppMode
import com.intellij.openapi.MnemonicHelper
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.impl.LaterInvocator
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.impl.view.FontLayoutService
import com.intellij.openapi.wm.IdeFrame
import com.intellij.openapi.wm.ex.WindowManagerEx
import com.intellij.openapi.wm.impl.IdeFrameImpl
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.ui.components.JBLabel
import com.intellij.util.IJSwingUtilities
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxWindowRef
import com.jetbrains.rd.platform.codeWithMe.lux.LuxImageCache
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.ui.bindable.showingProperty
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxDialogAdapter
import com.jetbrains.rdserver.lux.adapter.LuxFrameAdapter
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import com.jetbrains.rdserver.lux.awt.LuxHostPanelDialog
import com.jetbrains.rdserver.lux.awt.LuxHostPanelWindow
import com.jetbrains.rdserver.lux.awt.LuxWindowWithAdapter
import java.awt.Component
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.RootPaneContainer
import javax.swing.SwingConstants
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Application-level service. Its subscriptions and coroutines are tied to serviceLifetime, which
 * the lifetime property also exposes.
 */
@Service
class LuxHostService : LifetimedService() {

    private val logger = logger<LuxHostService>()
    /**
     * This is a separate logger whose category is a prefix followed by the class name. It can be
     * switched on independently to record caller stack traces as Throwable traces.
     */
    private val paranoidLogger =
        Logger.getInstance(decodeString(1455730135, -1455725844, 71250668208381L.toInt()) + LuxHostService::class.java.name)

    /**
     * Set by postponeWelcomeFrameShowing and read by showWelcomeFrameIfPostponed. Nothing in this
     * class clears it.
     */
    private var welcomeFramePostponed = false

    /**
     * Ids start at 0 and grow by one on each register call. Ids are not handed out again after
     * their adapter is removed.
     */
    private var componentCounter = 0
    /**
     * adapters is keyed by the id that register returns. windowToAdapter is keyed by the adapter's
     * window. register fills both maps under the same lifetime.
     */
    private val adapters = hashMapOf<Int, LuxComponentAdapter>()
    private val windowToAdapter = hashMapOf<Window, LuxComponentAdapter>()

    fun postponeWelcomeFrameShowing() {
        // The Long literal is narrowed to its low 32 bits. The result is only used as the key
        // argument of decodeString.
        val key = 89723962353999L.toInt()
        if (logger.isTraceEnabled) logger.trace(decodeString(2095514733, 2095523111, key))
        welcomeFramePostponed = true
    }

    /**
     * attachConnection calls this when a controller connection arrives.
     * WelcomeFrame.showIfNoProjectOpened then decides whether a frame actually appears.
     */
    fun showWelcomeFrameIfPostponed() {
        val key = 133032520443011L.toInt()
        if (!welcomeFramePostponed) return
        if (logger.isTraceEnabled) logger.trace(decodeString(203393442, -203400784, key))

        WelcomeFrame.showIfNoProjectOpened()
    }

    /**
     * The onItemsRemoved handler registered in init forwards removed items to the controller.
     */
    val imageCache = LuxImageCache.Backend()

    val lifetime: Lifetime
        get() = serviceLifetime

    /**
     * Both the UI settings topic and the look-and-feel topic lead to the same refresh of every
     * live host window. The subscriptions last as long as the service lifetime.
     */
    init {
        val key = 71250668208381L.toInt()
        if (logger.isTraceEnabled) logger.trace(decodeString(1455730130, 1455744399, key))

        ApplicationManager.getApplication().messageBus.subscribe(lifetime, UISettingsListener.TOPIC, UISettingsListener {
            updateUIForLuxComponents()
        })
        ApplicationManager.getApplication().messageBus.subscribe(lifetime, LafManagerListener.TOPIC, LafManagerListener {
            updateUIForLuxComponents()
        })
        imageCache.onItemsRemoved { items ->
            lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
                LuxHostConnection.controllerInstance?.removeImages(items)
            }
        }
    }

    /**
     * Returns without doing anything when no controller is attached. Otherwise it runs the
     * component tree update under the client id of the controller's session.
     */
    private fun updateUIForLuxComponents() {
        val key = 115199854325746L.toInt()
        val session = LuxHostConnection.controllerInstance
        if (session == null) {
            if (logger.isTraceEnabled) logger.trace(decodeString(241517270, -241516887, key))
            return
        }

        if (logger.isTraceEnabled) logger.trace(decodeString(241517257, 241526838, key))

        ClientId.withExplicitClientId(session.session.clientId) {
            // iterate over a snapshot of the adapters
            for (adapter in adapters.values.toList()) {
                // Adapters whose lifetime has already ended are skipped, so their disposed windows
                // are not touched.
                if (adapter.lifetime.isAlive) {
                    IJSwingUtilities.updateComponentTreeUI(adapter.window)
                }
            }
        }
    }

    /**
     * Only controller connections are accepted; any other connection is logged as an error and
     * ignored. After acceptance, every registered adapter goes through bindIfPossible, which binds
     * the ones left unbound while no controller was present.
     */
    internal fun attachConnection(connection : LuxHostConnection) {
        val key = 63940998925609L.toInt()
        if (connection.isControllerConnection) {
            showWelcomeFrameIfPostponed()
        } else {
            logger.error(decodeString(1820811278, 1820800259, key))
            return
        }

        if (logger.isTraceEnabled) logger.trace(decodeString(1820811279, -1820813157, key) + connection)

        for (adapter in adapters.values) {
            bindIfPossible(adapter)
        }
    }

    /**
     * Weak set, so marking a window as ignored does not keep it reachable after it is dropped
     * elsewhere.
     */
    private val ignoredWindows = ContainerUtil.createWeakSet<Window>()

    /**
     * Returns false only for a window in the ignore list that is not an IdeFrameImpl.
     */
    private fun shouldBindAdapter(adapter: LuxComponentAdapter): Boolean {
        val window = adapter.window
        if (window is IdeFrameImpl) {  // IDE frames are always bound, whatever the ignore list holds
            return true
        }
        return !ignoredWindows.contains(window)
    }

    /**
     * Affects only later calls to bindIfPossible. An adapter that was already bound is left as it
     * is.
     */
    fun doNotLuxifyWindow(window: Window) {
        val key = 55075043347401L.toInt()
        if (logger.isTraceEnabled) logger.trace(decodeString(677734128, -677734594, key) + window)
        ignoredWindows.add(window)
    }

    /**
     * Steps run in this order: the component is swapped for a placeholder when it has a parent, an
     * owner is chosen, a dialog or window host is created, the host's adapter is bound, the foster
     * parent is set, cleanup is registered on the lifetime, and optionally the host follows the
     * placeholder's visibility. The owner is the first non-null of explicitOwner, the window of
     * the old parent, the topmost modal dialog, and the visible IDE frame.
     */
    fun luxifyComponent(
      lifetime: Lifetime,
      component: Component,
      fosterParent: Component? = null,
      explicitOwner: Window? = null,
      trackVisibility: Boolean = false,
      useDialogHost: Boolean = true,
      layoutSource: LuxLayoutSource = LuxLayoutSource.Frontend
    ): LuxPanelAdapter {
        val key = 40956773956693L.toInt()
        // A dead lifetime is only reported as an error; the method carries on with the remaining
        // steps.
        if (lifetime.isNotAlive) logger.error(decodeString(-34205336, 34202725, key))

        if (logger.isTraceEnabled) logger.trace(decodeString(-34205335, -34179799, key) + component)
        // stack trace of the caller for diagnostics
        if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

        // The parent is read before substituteComponent, because the substitution removes the
        // component from this parent.
        val parent = component.parent
        val insertionPointPlaceholder =
          if (parent != null) substituteComponent(lifetime, component) else null
        MnemonicHelper.init(component)

        // The owner is taken from the old parent rather than from the component, because the
        // component is already out of the parent's tree at this point.
        val currentOwner = if (parent != null) SwingUtilities.windowForComponent(parent) else null

        // Hosting inside a window that is itself a host window is reported through the assertion.
        logger.assertTrue(currentOwner !is LuxWindowWithAdapter, decodeString(-34205338, -34203356, key))

        var owner = explicitOwner ?: currentOwner
        // otherwise take the topmost modal dialog
        if (owner == null) {
            // With two modal dialogs open, the later entry, the last Dialog in the list, becomes
            // the owner.
            owner = LaterInvocator.getCurrentModalEntities().filterIsInstance<Dialog>().lastOrNull()
        }

        val window: Window = if (useDialogHost) {
            // The dialog host takes only a Frame or a Dialog as owner. For example, an owner that
            // is a plain Window, or a null owner, falls back to the visible IDE frame.
            val ownerFrame = owner as? Frame ?: owner as? Dialog ?: fallbackParentWindow()
            LuxHostPanelDialog(lifetime, ownerFrame, component, parent, layoutSource)
        }
        else {
            // The window host takes any Window as owner, so only a null owner falls back.
            val ownerFrame = owner ?: fallbackParentWindow()
            LuxHostPanelWindow(lifetime, ownerFrame, component, parent, layoutSource)
        }

        if (logger.isTraceEnabled) {
            logger.trace("${decodeString(-34205340, -34199392, key)}${window}${decodeString(-34205339, 34194574, key)}${explicitOwner}${decodeString(-34205342, -34201444, key)}${window.parent}")
        }

        // Binds right away when a controller is attached. Otherwise attachConnection binds this
        // adapter later.
        bindIfPossible((window as LuxWindowWithAdapter).adapter)

        // An explicit fosterParent takes precedence over the original parent. A detached component
        // with no fosterParent gets a null foster parent.
        if (fosterParent != null) {
            UIUtil.setFosterParent(window, fosterParent)
        } else {
            UIUtil.setFosterParent(window, parent)
        }

        // The cleanup clears the foster parent and then disposes the host window. It only detaches
        // the component itself when the component never had a parent.
        lifetime.onTerminationIfAlive {
            val terminationKey = 126445860829345L.toInt()
            if (logger.isTraceEnabled) {
                logger.trace(decodeString(2023642531, 2023653359, terminationKey) + window + decodeString(2023642528, -2023647189, terminationKey) + component)
            }
            UIUtil.setFosterParent(window, null)
            window.dispose()
            // a component without a real parent lives in the host window only
            if (parent == null && SwingUtilities.isDescendingFrom(component, window)) {
                // Here component.parent is the container inside the host window. A component that
                // had a real parent is returned there by the termination action of
                // substituteComponent.
                component.parent.remove(component)
            }
        }

        // Visibility tracking needs the placeholder, so it does nothing for a component that had
        // no parent.
        if (trackVisibility) {
            val placeholder = insertionPointPlaceholder
            if (placeholder != null) {
                // The host's content pane is shown only while the placeholder is showing in the
                // original UI. Example: when the placeholder's tab is hidden, the content pane is
                // hidden too.
                placeholder.showingProperty().advise(lifetime) { visible ->
                    val visibilityKey = 23903842715313L.toInt()
                    if (logger.isTraceEnabled) {
                        val negation = if (!visible) decodeString(-1945261135, 1945270602, visibilityKey) else ""
                        logger.trace(decodeString(-1945261130, 1945248291, visibilityKey) + component + decodeString(-1945261129, 1945244322, visibilityKey) + negation + decodeString(-1945261132, -1945251972, visibilityKey))
                    }
                    (window as RootPaneContainer).contentPane.isVisible = visible
                }
            }
        }

        return (window as LuxWindowWithAdapter).adapter as LuxPanelAdapter
    }

    /**
     * Fallback owner for both kinds of host window.
     */
    private fun fallbackParentWindow(): JFrame = WindowManagerEx.getInstanceEx().findVisibleFrame()

    /**
     * bracketIfAlive runs the opening block now and the termination block when the lifetime ends.
     * Both the component and the placeholder get a client property set to true, which is cleared
     * again on termination.
     */
    private fun substituteComponent(lifetime: Lifetime, componentToSubstitute: Component): Component {
        val replacement = generatePlaceholder(componentToSubstitute)

        // The parent is kept so that termination restores the component into the same container,
        // even if the component moved in the meantime.
        val parent = componentToSubstitute.parent
        lifetime.bracketIfAlive(
            opening = {
                val openingKey = 80797585142653L.toInt()
                if (logger.isTraceEnabled) logger.trace(decodeString(660348537, -660364945, openingKey) + componentToSubstitute)

                if (componentToSubstitute is JComponent) {
                    componentToSubstitute.putClientProperty(decodeString(660348518, -660346803, openingKey), true)
                }
                replacement.putClientProperty(decodeString(660348519, -660364459, openingKey), true)
                parent.remove(componentToSubstitute)
                parent.add(replacement)
            },
            terminationAction = {
                ClientId.withExplicitClientId(ClientId.localId) {
                    // The termination block runs under the local client id.
                    val terminationKey = 68816527377795L.toInt()
                    if (logger.isTraceEnabled) logger.trace(decodeString(-1733613414, -1733593953, terminationKey) + componentToSubstitute)

                    // Detaches the component from the host window container before it is put back.
                    componentToSubstitute.parent?.remove(componentToSubstitute)

                    // put the component back only while the placeholder is still in place
                    if (replacement.parent == parent) {
                        // Example: if other code has already removed the placeholder, the
                        // component stays detached.
                        parent.remove(replacement)
                        parent.add(componentToSubstitute)
                    }

                    if (componentToSubstitute is JComponent) {
                        componentToSubstitute.putClientProperty(decodeString(-1733613415, 1733596587, terminationKey), null)
                    }
                    replacement.putClientProperty(decodeString(-1733613415, 1733596587, terminationKey), null)
                }
            }
        )
        return replacement
    }

    /**
     * The panel copies the component's bounds and background, so the slot keeps its size and
     * colour. The label shows a bundle message, centred.
     */
    private fun generatePlaceholder(component: Component) : JComponent {
        val key = 39753577786530L.toInt()
        val placeholder = JBLabel(SplitBackendBundle.message(decodeString(-639532652, 639506997, key)))
        placeholder.horizontalAlignment = SwingConstants.CENTER
        val panel = JBUI.Panels.simplePanel(placeholder)
        panel.bounds = component.bounds // copy of bounds
        panel.background = component.background // copy of bg
        return panel
    }

    /**
     * The id comes from componentCounter. Both map entries are made with addUnique under the given
     * lifetime.
     */
    fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
        val id = componentCounter++
        adapters.addUnique(lifetime, id, adapter)
        windowToAdapter.addUnique(lifetime, adapter.window, adapter)
        return id
    }

    /**
     * Does nothing for ignored windows. With no controller, it only traces, and it adds a stack
     * trace when the second logger is on. Otherwise the adapter is bound to the controller.
     */
    fun bindIfPossible(adapter: LuxComponentAdapter) {
        val key = 109557870470354L.toInt()
        if (!shouldBindAdapter(adapter)) {
            return
        }
        val connection = LuxHostConnection.controllerInstance
        if (connection == null) {
            if (logger.isTraceEnabled) logger.trace(decodeString(1844693467, 1844697126, key) + adapter + decodeString(1844693466, -1844706420, key))
            if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
            return
        }
        adapter.bindTo(connection)
    }

    /**
     * Returns null for any window that has no registered adapter.
     */
    fun getAdapterByWindow(window: Window?): LuxComponentAdapter? {
        return windowToAdapter[window]
    }

    /**
     * The order of the branches matters. An IdeFrame always becomes LxIdeFrameRef, even if it has
     * an adapter. Only other registered windows carry their luxId. Every remaining window becomes
     * LxNonLuxWindowRef.
     */
    fun wrapWindowToLxRef(window: Window?): LxWindowRef? {
        val adapter = windowToAdapter[window]
        @Suppress("IfThenToElvis")
        return if (window == null) null else
            when {
                (window is IdeFrame) -> LxIdeFrameRef()
                (adapter != null) -> LxLuxWindowRef(adapter.luxId)
                (window is Frame) -> LxNonLuxWindowRef()
                else -> LxNonLuxWindowRef()
            }
    }

    fun getAdapter(id: Int) = adapters[id]

    /**
     * Picks the first frame adapter whose window is an IdeFrameImpl, in HashMap iteration order.
     */
    val mainWindow: LuxFrameAdapter?
        get() = adapters.values.filterIsInstance<LuxFrameAdapter>().filter { it.window is IdeFrameImpl }.firstOrNull()

    /**
     * The first modal dialog adapter in HashMap iteration order, which is not necessarily the
     * topmost one.
     */
    val currentModalWindow: LuxDialogAdapter?
        get() = adapters.values.filterIsInstance<LuxDialogAdapter>().firstOrNull { it.isModal }

    companion object {

        /**
         * Combined by XOR with slot and key to compute the index into the string tables.
         */
        private const val MAGIC = 0x6d2b

        /**
         * Per-character mask that repeats every seven characters of a chunk.
         */
        private val CHUNK_MASK = intArrayOf(99, 25, 96, 34, 70, 75, 64)

        private val encodedStrings: Array<String?>
        /**
         * Cache of decoded texts, filled on first use of each index.
         */
        private val decodedStrings = arrayOfNulls<String>(51)

        /**
         * The second unpackStrings call continues at the count returned by the first, so the two
         * sources fill one array in sequence. On a remote dev host, the current FontLayoutService
         * is wrapped in LuxFontLayoutService once, when the class loads.
         */
        init {
            val strings = arrayOfNulls<String>(51)
            val count = unpackStrings("", 16, 14, strings, 0)
            unpackStrings("", 30, 96, strings, count)
            encodedStrings = strings

            if (AppMode.isRemoteDevHost()) {
                FontLayoutService.setInstance(LuxFontLayoutService(FontLayoutService.getInstance()))
            }
        }

        @JvmStatic
        fun getInstance(): LuxHostService = service()

        // packed chunks: each chunk is followed by the length of the next one
        private fun unpackStrings(packed: String, firstLength: Int, xorKey: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = packed.substring(offset, offset + length).toCharArray()
                for (j in chars.indices) {
                    chars[j] = (chars[j].code xor (xorKey xor CHUNK_MASK[j % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                offset += length
                if (offset >= packed.length) return count
                length = packed[offset].code
                offset++
            }
        }

        /**
         * The index is the low 16 bits of slot XOR key XOR MAGIC. The even and odd character keys
         * come from the low byte and the second byte of salt XOR key, each minus the TABLE entry
         * for the first character's low byte and wrapped into the range 0 to 255. Example: a low
         * byte of 0x10 with a TABLE value of 0x30 gives -0x20, which wraps to 0xE0.
         */
        private fun decodeString(slot: Int, salt: Int, key: Int): String {
            val index = (slot xor key xor MAGIC) and 0xffff
            if (decodedStrings[index] == null) {
                val cs = encodedStrings[index]!!.toCharArray()
                // get starting key
                val start = TABLE[cs[0].code and 0xff]
                val mixed = salt xor key
                var evenKey = (mixed and 0xff) - start
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - start
                if (oddKey < 0) oddKey += 256
                // decode
                for (idx in cs.indices) {
                    val c = cs[idx]
                    if (idx % 2 == 0) {
                        cs[idx] = (c.code xor evenKey).toChar()
                        // Rotates the 8-bit key right by three and mixes in the decoded character,
                        // so each key depends on the output so far. Example: a key of 0x01 rotates
                        // to 0x20 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor cs[idx].code) and 0xff
                    } else {
                        cs[idx] = (c.code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor cs[idx].code) and 0xff
                    }
                }
                decodedStrings[index] = String(cs).intern()
            }
            return decodedStrings[index]!!
        }

        /**
         * There are 256 entries, so any low byte of the first character indexes a valid entry.
         */
        private val TABLE = intArrayOf(
            0x9b, 0x61, 0xd8, 0xb4, 0xad, 0xd4, 0xc6, 0x29, 0xc7, 0x87, 0x02, 0xcc, 0x1d, 0xb3,
            0x4a, 0xc1, 0x23, 0x76, 0xfa, 0xb5, 0x3b, 0x9a, 0x83, 0x8f, 0x6d, 0x8d, 0xee, 0x67,
            0xe6, 0xd1, 0x97, 0x0d, 0x1a, 0x5b, 0xcb, 0xa7, 0xe4, 0x7a, 0x84, 0xa2, 0x03, 0xef,
            0x1f, 0xa3, 0x9e, 0x69, 0xd3, 0xa9, 0xe2, 0xd0, 0x79, 0x17, 0xec, 0xe7, 0xf5, 0xda,
            0x5e, 0xe5, 0xb9, 0xd9, 0x38, 0x77, 0x52, 0x54, 0x31, 0xc3, 0x3f, 0x94, 0x2a, 0x4d,
            0x14, 0xb1, 0xc5, 0x21, 0x3d, 0xf6, 0x82, 0x7e, 0x40, 0x20, 0xfe, 0x5c, 0xf3, 0xae,
            0x12, 0x2e, 0x0c, 0x88, 0xa4, 0xce, 0x96, 0xbb, 0xa6, 0x6a, 0x64, 0x73, 0xaa, 0x1b,
            0x3c, 0x24, 0x1c, 0x90, 0xc0, 0xde, 0xe9, 0xdd, 0xd7, 0x4b, 0x75, 0xdf, 0xe1, 0xb7,
            0x3a, 0x9c, 0xff, 0xfc, 0xb6, 0x30, 0xbc, 0xe0, 0x44, 0xb8, 0x4f, 0x7b, 0xbf, 0x47,
            0x32, 0xdb, 0x22, 0x8c, 0xa1, 0xbe, 0xdc, 0x34, 0x42, 0xb0, 0x6c, 0xb2, 0x74, 0xab,
            0xc2, 0x1e, 0xd2, 0x5d, 0x62, 0x9f, 0xba, 0xe8, 0x25, 0x57, 0x6e, 0x19, 0xaf, 0xf8,
            0x9d, 0xfb, 0x60, 0x5a, 0xa0, 0x08, 0x7f, 0x0a, 0x89, 0x49, 0x66, 0x26, 0x8b, 0x3e,
            0xa8, 0x63, 0xc4, 0x70, 0x85, 0xf4, 0xf7, 0x05, 0xd5, 0x86, 0x7c, 0x68, 0x27, 0xa5,
            0x33, 0xf1, 0xca, 0x41, 0x99, 0xbd, 0x15, 0xcd, 0xf9, 0x11, 0x2d, 0x01, 0x65, 0x56,
            0xc9, 0x10, 0x7d, 0x28, 0x8e, 0x92, 0xcf, 0x6f, 0xe3, 0x0e, 0x37, 0x55, 0xea, 0x93,
            0x81, 0xc8, 0xf0, 0xac, 0x04, 0x6b, 0x72, 0x45, 0xfd, 0xed, 0x53, 0x39, 0x48, 0x5f,
            0x4e, 0x36, 0x0f, 0x0b, 0x2c, 0x4c, 0x00, 0x95, 0x13, 0x59, 0x18, 0x46, 0x98, 0xf2,
            0x80, 0x58, 0x43, 0x2f, 0x50, 0x16, 0x07, 0x71, 0x2b, 0x91, 0x09, 0xd6, 0x06, 0xeb,
            0x35, 0x51, 0x78, 0x8a
        )
    }

}
