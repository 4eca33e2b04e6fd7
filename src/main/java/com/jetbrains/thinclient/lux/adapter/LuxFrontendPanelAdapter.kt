/*
 * Connects a Swing panel to a remote LxPanel model in both directions. Size limits, cursor and
 * local components flow from the model into the panel, while the panel's size, position,
 * visibility and graphics configuration are written back into the model. Every subscription is
 * tied to the constructor lifetime and ends when that lifetime ends. After the first size report,
 * sizes are either sent at once or merged through a queue whose delay comes from a registry value
 * that can change at runtime. Drawing goes to a LuxRenderer, which is refreshed when the panel
 * starts showing, when the graphics configuration changes, or when the panel is made visible, and
 * signal listeners hear of each value received from or sent to the model.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.platform.codeWithMe.statistics.entity.model.EntityStatistics
import com.jetbrains.rd.platform.codeWithMe.statistics.wire.WireStatsMode
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel

import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent

import javax.swing.SwingUtilities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LuxFrontendPanelAdapter(
    private val lifetime: Lifetime,
    private val panel: LuxFrontendPanel,
    private val model: LxPanel,
) {
    private val logger = Logger.getInstance(javaClass)
    /**
     * A second logger whose category is a table string followed by the class name; when its trace
     * level is on, the methods that write to the model also log a fresh Throwable, so the caller's
     * stack is recorded.
     */
    private val paranoidLogger = Logger.getInstance("${decodeString(-886503943, 886500438, 121022701983650L)}${javaClass.name}")

    /**
     * Merge delay in milliseconds for size reports; a value of zero makes updateSizeForModel write
     * every size directly instead of queuing it.
     */
    private val resizingTimespan = Registry.get(decodeString(-886503941, -886486109, 121022701983650L))
    /**
     * The queue is created active with ANY_COMPONENT as its modality component, and its initial
     * span is read once here; the registry listener in init keeps it current afterwards.
     */
    private val resizingQueue = MergingUpdateQueue(decodeString(-886503942, -886475788, 121022701983650L), resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)
    /**
     * One renderer per adapter, bound to the model's graphics and painting into this panel for the
     * adapter's whole lifetime.
     */
    private val renderer = LuxRenderer(lifetime, panel, model.graphics)
    private val clientService: LuxClientService
        get() = LuxClientService.instance

    /**
     * Listeners are called synchronously, in insertion order, from notifyListenersReceived and
     * notifyListenersSent.
     */
    val signalListeners = mutableListOf<LuxFrontendPanel.LuxComponentSignalListener>()

    init {
        /***
         * LuxPanel
         */

        model.minimumSize.advise(lifetime) {
            logger.trace { "${decodeString(-1253941272, 1253954475, 95561768373672L)}$it${decodeString(-1253941273, -1253942214, 95561768373672L)}${model.location}" }
            notifyListenersReceived(decodeString(-1253941289, 1253945205, 95561768373672L), it)
            // Swing reads size constraints only during layout, so revalidate is needed for the new
            // minimum to take effect.
            panel.minimumSize = it.fromLx()
            panel.revalidate()
        }

        model.maximumSize.advise(lifetime) {
            logger.trace { "${decodeString(1989502890, -1989506452, 242507658711L)}$it${decodeString(1989502872, 1989502021, 242507658711L)}${model.location}" }
            notifyListenersReceived(decodeString(1989502891, 1989501235, 242507658711L), it)
            panel.maximumSize = it.fromLx()
            panel.revalidate()
        }

        model.preferredSize.advise(lifetime) {
            logger.trace { "${decodeString(671015324, 671015442, 95052592231399L)}$it${decodeString(671015336, 671015541, 95052592231399L)}${model.location}" }
            notifyListenersReceived(decodeString(671015325, -671011743, 95052592231399L), it)
            // Unlike the minimum and maximum handlers, a preferred size change also repaints,
            // because the panel's content area may change.
            panel.preferredSize = it.fromLx()
            panel.revalidate()
            panel.repaint()
            // For a window model, pack resizes the enclosing window to the new preferred size,
            // then fitToScreen clamps a copy of the bounds so the window stays within the screen
            // before they are reassigned.
            if (model is LxWindow) {
                SwingUtilities.windowForComponent(panel)?.let {
                    it.pack()
                    val bounds = it.bounds
                    ScreenUtil.fitToScreen(bounds)
                    it.bounds = bounds
                }
            }
        }

        model.cursor.advise(lifetime) {
            notifyListenersReceived(decodeString(-72259470, 72279957, 15659378489867L), it)
            UIUtil.setCursor(panel, it.fromLx())
        }

        panel.addComponentListener(LuxPanelResizeListener(panel))
        panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

        // Keeps the queue's merge span in step with the registry at runtime; the nested disposable
        // removes this listener when the lifetime ends.
        resizingTimespan.addListener(object : RegistryValueListener {
            override fun afterValueChanged(value: RegistryValue) {
                resizingQueue.setMergingTimeSpan(value.asInteger())
            }
        }, lifetime.createNestedDisposable())

        /***
         * LuxLocalComponents
         */

        model.localComponents.view(lifetime) { lc, _, lcModel ->
            bindLocalComponent(lc, lcModel)
        }

        /***
         * Renderer
         */

        panel.addHierarchyListener {
            // Hierarchy events fire for many changes; only the SHOWING_CHANGED bit matters here,
            // and only the transition to showing refreshes the renderer.
            if ((it.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) == 0L) return@addHierarchyListener
            if (!panel.isShowing) return@addHierarchyListener
            updateRenderer()
        }

        // When this panel property changes to a GraphicsConfiguration, it is converted and pushed
        // to the model; a null or non-configuration value is ignored.
        panel.addPropertyChangeListener(decodeString(-886503947, -886479796, 121022701983650L)) { e ->
            val configuration = e.newValue as? GraphicsConfiguration
            if (configuration != null) {
                val model = configuration.toModel()
                logger.trace { "${decodeString(-1692985984, -1692990098, 82770916755445L)}${this@LuxFrontendPanelAdapter.model}${decodeString(-1692985983, 1692969456, 82770916755445L)}$model" }
                // Setting the model value also triggers the graphicsConfiguration advise at the
                // end of init, which refreshes the renderer.
                this@LuxFrontendPanelAdapter.model.graphicsConfiguration.set(model)
            }
        }

        // The display callback may arrive off the event thread, so the read is moved onto it; a
        // panel with no configuration yet, for example one not in a displayable hierarchy, is
        // skipped.
        addDisplayChangeListener(lifetime) {
            UIUtil.invokeLaterIfNeeded {
                val conf = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
                val model = conf.toModel()
                if (logger.isTraceEnabled) {
                    logger.trace("${decodeString(1355862603, 1355871163, 120148770979896L)}${this@LuxFrontendPanelAdapter.model}${decodeString(1355862602, -1355864631, 120148770979896L)}$model")
                }
                this@LuxFrontendPanelAdapter.model.graphicsConfiguration.set(model)
            }
        }

        // Configuration changes from either side, local or host, refresh the renderer.
        model.graphicsConfiguration.advise(lifetime) {
            updateRenderer()
        }
    }

    /**
     * The listener stays registered only while the given lifetime is alive.
     */
    fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
        renderer.listeners.addUnique(lifetime, listener)
    }

    private fun notifyListenersReceived(name: String, value: Any?) {
        signalListeners.forEach { it.signalReceived(name, value) }
    }

    private fun notifyListenersSent(name: String, data: Any?) {
        signalListeners.forEach { it.signalSent(name, data) }
    }

    /**
     * The received signal is reported before binding, so listeners see it even when no binder
     * accepts the model; the first extension whose accept returns true wins.
     */
    private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
        logger.trace { "${decodeString(988126142, 988134529, 91432251935210L)}${lcModel::class.simpleName}${decodeString(988126137, 988130912, 91432251935210L)}${model.location}" }
        notifyListenersReceived(decodeString(988126136, -988142563, 91432251935210L), lcModel)
        val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.find { it.accept(lcModel) } ?: return
        val component = binder.bind(lifetime, lcModel, panel)

        // Bounds and visibility are advised under the entry lifetime, before the component is
        // added, so it may already have bounds when it joins the panel.
        lcModel.bounds.advise(lifetime) { bounds ->
            logger.trace { "${decodeString(-1289005849, 1289019636, 15078341150359L)}$bounds${decodeString(-1289005864, -1289005307, 15078341150359L)}${lcModel.location}" }
            notifyListenersReceived("${decodeString(-1289005832, -1289013834, 15078341150359L)}${lcModel.location}${decodeString(-1289005831, -1289012995, 15078341150359L)}", bounds)
            component.bounds = bounds.fromLx()
            component.revalidate()
        }
        lcModel.visible.advise(lifetime) { v ->
            logger.trace { "${decodeString(-1087482770, 1087472262, 70062713996803L)}$v${decodeString(-1087482804, -1087481967, 70062713996803L)}${lcModel.location}" }
            notifyListenersReceived("${decodeString(-1087482769, -1087476936, 70062713996803L)}${lcModel.location}${decodeString(-1087482776, 1087473612, 70062713996803L)}", v)
            component.isVisible = v
        }
        // bracketIfAlive adds the component only if the entry lifetime is still alive and removes
        // it from the panel when that lifetime terminates.
        lifetime.bracketIfAlive({
            panel.add(component)
        }) {
            panel.remove(component)
        }
    }

    /**
     * Stays null until enableStatisticsGathering succeeds.
     */
    var statisticsData: EntityStatistics? = null
        private set

    /**
     * Showing refreshes the renderer before the model's visible flag is set; hiding leaves the
     * renderer untouched.
     */
    fun setVisible(v: Boolean) {
        logger.trace { "${decodeString(1497804604, 1497815086, 71710271798637L)}${model.visible.valueOrNull}${decodeString(1497804605, 1497808817, 71710271798637L)}$v${decodeString(1497804578, 1497804031, 71710271798637L)}${model.location}" }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }
        notifyListenersSent(decodeString(1497804579, -1497814575, 71710271798637L), v)
        if (v) updateRenderer()
        model.visible.set(v)
    }

    /**
     * Reads false while the model has no visibility value yet.
     */
    val isVisible: Boolean
        get() = model.visible.valueOrDefault(false)

    fun enableStatisticsGathering() {
        // require throws IllegalArgumentException when wire statistics are absent or not in
        // PerEntity mode.
        require(clientService.wireStats?.currentMode() == WireStatsMode.PerEntity) {
            decodeString(-963706267, 963700449, 58354756964392L)
        }
        statisticsData = clientService.wireStats!!.statisticsFor(model.rdid)
    }

    fun updatePositionForModel() {
        // AWT's locationOnScreen throws IllegalComponentStateException when the panel is not
        // showing, so this must only be called on a shown panel.
        val screenLocation = panel.locationOnScreen
        notifyListenersSent(decodeString(1161891735, 1161905805, 56583061069275L), screenLocation.toLx())
        logger.trace { "${decodeString(1161891728, -1161905769, 56583061069275L)}${model.position.valueOrNull}${decodeString(1161891729, -1161908214, 56583061069275L)}${screenLocation.toLx()}${decodeString(1161891732, 1161890889, 56583061069275L)}${model.location}" }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }
        model.position.set(screenLocation.toLx())
    }

    /**
     * Example with a span of 200: a first size of 800x600 is written at once because the model has
     * none; resizing to 810x600 and then 820x600 within the span leaves a single queued
     * ResizeUpdate, which reads panel.size when it runs and sends only 820x600.
     */
    fun updateSizeForModel() {
        val newSize = panel.size.toLx()
        // Equal to the last size written to the model, so nothing is sent; sizes still pending in
        // the queue are not part of this check.
        if (newSize == model.size.valueOrNull) return

        val noSetSizedYet = model.size.valueOrNull == null
        val isFrontendLayout = model.layoutSource == LuxLayoutSource.Frontend

        // With a frontend-driven layout, the first real size also makes the panel visible in the
        // model.
        if (isFrontendLayout && !isVisible) {
            setVisible(true)
        }

        if (noSetSizedYet) {
            doUpdateSizeForModel()
            return
        }

        if (resizingTimespan.asInteger() != 0) {
            resizingQueue.queue(ResizeUpdate())
        } else {
            doUpdateSizeForModel()
        }
    }

    private fun doUpdateSizeForModel() {
        val size = panel.size
        // A width or height of 0 or 1 pixel is dropped, so a collapsed panel, for example 1x600,
        // never reaches the model.
        if (size.width <= 1) return
        if (size.height <= 1) return
        notifyListenersSent(decodeString(-332573767, 332576342, 87690014687729L), size.toLx())
        logger.trace { "${decodeString(-332573770, 332573100, 87690014687729L)}${model.size.valueOrNull}${decodeString(-332573765, 332590112, 87690014687729L)}${size.toLx()}${decodeString(-332573762, -332574621, 87690014687729L)}${model.location}" }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }
        model.size.set(size.toLx())
    }

    /**
     * Each update gets a fresh identity object, so merging relies on canEat, which lets any newer
     * ResizeUpdate absorb a pending one and keeps at most one waiting.
     */
    private inner class ResizeUpdate : Update(Any()) {
        override fun run() {
            // The write is moved onto the EDT under the adapter lifetime, so a queued resize that
            // runs after the lifetime ends is not executed.
            launchOnEDT {
                doUpdateSizeForModel()
            }
        }

        override fun canEat(update: Update): Boolean {
            return update is ResizeUpdate
        }
    }

    fun updateRenderer() {
        renderer.updateRenderer()
    }

    fun paintComponent(g: Graphics) {
        // The cast throws ClassCastException for a Graphics that is not Graphics2D; Swing normally
        // paints with Graphics2D.
        renderer.draw(g as Graphics2D)
    }

    protected fun launchOnEDT(runnable: () -> Unit): Job {
        // ModalityState.any lets the job run even while a modal dialog is open; it lives in the
        // lifetime's coroutine scope and is cancelled with it.
        return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            runnable()
        }
    }

    internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
        notifyListenersSent(decodeString(1488637299, -1488647077, 61999341543223L), null)
        logger.trace { "${decodeString(1488637300, 1488621522, 61999341543223L)}${model.location}" }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }
        // The callback runs only when the repaint call succeeds; on failure or termination
        // repaintFinishCb is never called.
        model.requestRepaint.startAndAdviseSuccess(Unit) {
            logger.trace { "${decodeString(1840510507, 1840508917, 123387660969025L)}${model.location}" }
            if (repaintFinishCb != null) {
                // A registry flag chooses whether the finish callback is deferred onto the event
                // queue or called directly on the thread that delivered the success.
                if (Registry.`is`(decodeString(1840510504, 1840511792, 123387660969025L))) {
                    SwingUtilities.invokeLater {
                        repaintFinishCb()
                    }
                } else {
                    repaintFinishCb()
                }
            }
        }
    }

    /**
     * Delegates to the renderer's current bitmap.
     */
    internal val bitmapSizeInBytes: Long
        get() = renderer.bitmapSizeInBytes

    override fun toString(): String {
        // Combines the class's simple name, a table string and the panel's luxId.
        return "${this::class.simpleName}${decodeString(-1600410108, 1600417990, 754313854022L)}${panel.luxId}"
    }

    private companion object {
        /**
         * Seven masks, used in turn as index % 7 along each chunk, each XORed with the block key.
         */
        private val CHUNK_MASKS = intArrayOf(16, 40, 59, 92, 23, 100, 10)

        /**
         * A 256-entry table indexed by the low byte of an entry's first stored character, so every
         * possible byte has a value.
         */
        private val KEY_SHIFTS = intArrayOf(
            21, 81, 244, 128, 83, 210, 185, 70, 140, 219,
            31, 137, 129, 38, 250, 122, 157, 209, 10, 159,
            151, 191, 202, 25, 4, 1, 16, 26, 103, 67,
            190, 241, 176, 11, 169, 63, 231, 198, 184, 115,
            135, 204, 95, 205, 164, 98, 17, 248, 179, 23,
            203, 79, 22, 73, 229, 36, 142, 213, 29, 230,
            247, 87, 215, 196, 254, 225, 134, 226, 44, 124,
            163, 46, 49, 40, 75, 220, 74, 92, 172, 177,
            252, 53, 109, 96, 55, 32, 214, 200, 86, 80,
            156, 143, 34, 113, 35, 193, 161, 238, 76, 18,
            14, 84, 60, 47, 130, 39, 7, 242, 71, 228,
            246, 139, 192, 106, 78, 94, 236, 206, 64, 41,
            207, 155, 150, 183, 114, 126, 201, 224, 136, 97,
            170, 13, 3, 255, 227, 222, 101, 253, 149, 199,
            15, 105, 144, 162, 85, 133, 6, 112, 212, 216,
            93, 208, 110, 56, 20, 37, 9, 120, 237, 187,
            181, 48, 108, 188, 72, 132, 240, 195, 158, 57,
            171, 54, 88, 45, 118, 160, 182, 61, 168, 148,
            235, 217, 251, 33, 223, 111, 12, 127, 52, 154,
            2, 249, 107, 24, 100, 117, 123, 232, 51, 58,
            119, 233, 141, 243, 121, 189, 175, 194, 19, 50,
            186, 68, 89, 62, 5, 0, 28, 178, 82, 211,
            152, 77, 197, 166, 69, 245, 131, 90, 42, 66,
            234, 239, 218, 116, 147, 165, 59, 125, 146, 221,
            145, 167, 27, 102, 91, 104, 174, 180, 43, 65,
            99, 30, 8, 173, 153, 138,
        )

        /**
         * encodedStrings is filled once in init; decodedStrings has the same 55 slots and is
         * filled lazily by decodeString.
         */
        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            // The string table is stored as length-prefixed chunks in two blocks, each with its own key
            val strings = arrayOfNulls<String>(55)
            var count = 0
            var data = ""
            var length = data.length
            var chunkLength = 8
            var key = 77
            var lastPart = false
            var pos = -1
            // Each pass steps over one position, unmasks chunkLength characters and reads the
            // character after the chunk as the next length; when a block runs out, the second
            // block is loaded once with its own key, and the loop ends after that.
            while (true) {
                pos++
                strings[count++] = unmaskChunk(data.substring(pos, pos + chunkLength), key)
                pos += chunkLength
                if (pos < length) {
                    chunkLength = data[pos].code
                    continue
                }
                if (lastPart) break
                data = ""
                length = data.length
                chunkLength = 29
                key = 75
                pos = -1
                lastPart = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(55)
        }

        private fun unmaskChunk(chunk: String, key: Int): String {
            val chars = chunk.toCharArray()
            var index = 0
            do {
                // Each character is XORed with the block key combined with a cycling mask, so
                // equal characters at different positions yield different results.
                chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
                index++
            } while (index < chars.size)
            return String(chars).intern()
        }

        // Resolves an entry of the encoded string table, caching the result
        fun decodeString(id: Int, salt: Int, seed: Long): String {
            val seedBits = seed.toInt()
            // The slot is the low 16 bits of id XOR the seed's low 32 bits XOR 0x525f; for
            // example, id XOR seed bits of 0x5259 gives 0x5259 XOR 0x525f = 6, slot 6.
            val index = (id xor seedBits xor 0x525f) and 0xffff
            // The salt affects only the first call for a slot; later calls return the cached
            // string whatever salt they pass.
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                val shift = KEY_SHIFTS[chars[0].code and 0xff]
                val key = salt xor seedBits
                // The even key is the low byte of salt XOR seed bits minus the shift, wrapped into
                // 0..255; for example, a byte of 10 with shift 21 gives -11, then 245.
                var evenKey = (key and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                // The odd key comes the same way from the second byte of the combined key.
                var oddKey = ((key and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate rolling keys; after each character the key
                // is rotated right by 3 within 8 bits and XORed with the resulting character, so
                // each output depends on every earlier character of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // The result is interned and cached, so repeated lookups share one String
                // instance.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
