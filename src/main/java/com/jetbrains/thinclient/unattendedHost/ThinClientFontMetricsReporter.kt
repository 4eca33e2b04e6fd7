/*
 * Measures glyph advances of the UI, editor and monospaced fonts on the host and publishes them to
 * a RemoteControlSession. initialize records the distinct monitor scales. It then rebuilds the
 * full set through getTextRenderingProperties whenever the scales, the look and feel, the editor
 * colour scheme or either of two registry values change, but only while a registry flag is on.
 * Separately, onMisSizedTextRendering turns a Graphics2D's font state into a FontMetricsKey and
 * batches such keys until the next event-queue pass. sendMetricsIfNotYet then emits metrics only
 * for keys not yet recorded in sentMetricsKeys. Literal strings come from the companion's
 * decodeString, which caches each result by index.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.application
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import kotlin.math.roundToInt
import sun.java2d.SunGraphicsEnvironment

private val logger = logger<ThinClientFontMetricsReporter>()

/**
 * Holds per-session state in three fields: the current monitor scales, the keys already sent and
 * the keys waiting for the next batch; initialize must run before the other entry points rely on
 * that state.
 */
internal class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
    // Accessor that measures per-code-point advances; every width in this class goes through it.
    private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
    // The cast fails with a ClassCastException if the local environment is not a
    // SunGraphicsEnvironment; its screen devices feed updateMonitorScales.
    private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment

    /**
     * A sorted list of unique monitor scales (e.g. [1.0, 1.25, 1.5, 2.0]). A change of this property triggers
     * the update of font metrics.
     */
    private val monitorScales = Property(listOf<Double>())

    /**
     * Contains metric keys that have already been sent to the client so that we don't repeat this procedure for already analyzed font types.
     */
    private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()

    /**
     * A set of unique font metric keys for which the font metrics need to be calculated but have not yet been requested.
     * This set is aggregated to avoid sending multiple requests for the same metrics during a single `invokeLater` execution cycle.
     */
    private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

    // Wires every trigger for a full metrics refresh to lifetime: display changes, monitor-scale
    // changes, look-and-feel and colour-scheme events, and two registry values; all subscriptions
    // end when lifetime terminates.
    override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
        // Per-method key for decodeString; each call combines it with its own id and salt to pick
        // and decode one stored string.
        val stringKey = 60380668734032L
        // Message-bus connections and registry listeners below are registered against this
        // disposable, so they are released together with lifetime.
        val disposable = lifetime.createNestedDisposable()
        // Display change events are routed to the event dispatch thread before monitorScales is
        // recomputed.
        addDisplayChangeListener(lifetime) {
            UIUtil.invokeLaterIfNeeded {
                updateMonitorScales()
            }
        }
        // Fills monitorScales once before the advise below, so the first refresh already sees the
        // real scales instead of the empty initial list.
        updateMonitorScales()

        // Sends the complete rendering properties and then resets sentMetricsKeys to exactly the
        // keys just sent, so later mis-sized reports skip them but may re-request keys that were
        // sent before this refresh.
        fun updateFontMetrics() {
            // Shadows the outer stringKey only inside this local function; the registry lookups
            // further down use the outer value.
            val stringKey = 114115624322843L
            // Registry.is with false as default: if the flag is absent or off, nothing is sent and
            // sentMetricsKeys is left untouched.
            if (Registry.`is`(decodeString(-1656724800 - 22150, 1656724800 - 6729, stringKey.toInt()), false)) {
                val textRenderingProperties = getTextRenderingProperties()
                session.textRenderingProperties.set(textRenderingProperties)
                sentMetricsKeys.clear()
                for (fontMetrics in textRenderingProperties.fontMetrics) {
                    sentMetricsKeys.add(fontMetrics.key)
                }
            }
        }
        // Any new value of monitorScales, for example after a monitor is attached, triggers a full
        // refresh.
        monitorScales.advise(lifetime) { updateFontMetrics() }

        // Look-and-feel and editor colour-scheme changes can alter fonts or hints, so both also
        // trigger a refresh.
        @Suppress("UnstableApiUsage")
        val connection = application.messageBus.connect(disposable)
        connection.subscribe(
            LafManagerListener.TOPIC,
            LafManagerListener { updateFontMetrics() }
        )
        connection.subscribe(
            EditorColorsManager.TOPIC,
            EditorColorsListener { updateFontMetrics() }
        )
        // A change to this registry value triggers a full refresh; the listener lives as long as
        // disposable.
        Registry.get(decodeString(2018478000 + 22935, 2018478000 + 21057, stringKey.toInt()))
            .addListener(object : RegistryValueListener {
                override fun afterValueChanged(value: RegistryValue) {
                    updateFontMetrics()
                }
            }, disposable)
        // A second registry value with the same effect; it differs from the previous one only by
        // its id and salt.
        Registry.get(decodeString(2018478000 + 22934, 2018478000 + 6545, stringKey.toInt()))
            .addListener(object : RegistryValueListener {
                override fun afterValueChanged(value: RegistryValue) {
                    updateFontMetrics()
                }
            }, disposable)
    }

    /**
     * Collects font metrics for the typically used UI, editor and monospaced fonts at every known monitor scale.
     */
    private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
        // Key for every decodeString call in this method, including those in the local
        // captureMetrics.
        val stringKey = 105490590207820L
        // The antialiasing key for the UI scope (false) and the editor scope (true); both are
        // forced non-null below, so a null key throws a NullPointerException.
        val uiAA = AntialiasingType.getKeyForCurrentScope(false)
        val uiFM = AppUIUtil.adjustedFractionalMetricsValue
        val editorAA = AntialiasingType.getKeyForCurrentScope(true)
        val editorFM = UISettings.editorFractionalMetricsHint
        // Snapshot taken once, so every font in this pass is measured at the same list of scales.
        val monitorScales = this.monitorScales.value
        val uiAAMode = uiAA!!.textAntiAliasingHintToLx()
        val uiFMEnabled = uiFM.fractionalMetricsEnabled()
        val editorAAMode = editorAA!!.textAntiAliasingHintToLx()
        val editorFMEnabled = editorFM.fractionalMetricsEnabled()
        // Logs the four effective hint values and the scales used for this pass.
        logger.info(
            decodeString(1898417880 + (-19092).toChar().code, -1898417880 - (-30963).toChar().code, stringKey.toInt()) + uiAAMode +
                decodeString(1898417880 + (-19093).toChar().code, 1898417880 + (-32685).toChar().code, stringKey.toInt()) + uiFMEnabled +
                decodeString(1898417880 + (-19094).toChar().code, 1898417880 + (-23585).toChar().code, stringKey.toInt()) + editorAAMode +
                decodeString(1898417880 + (-19095).toChar().code, -1898417880 - 31949, stringKey.toInt()) + editorFMEnabled +
                decodeString(1898417880 + (-19096).toChar().code, -1898417880 - (-11585).toChar().code, stringKey.toInt()) + monitorScales
        )

        // Captures the metrics for every monitor scale, adding variants with the other scope's hints where they differ
        fun captureMetrics(fontType: FontType, font: Font, fontStyle: Int, fontSize: Float): List<FontMetrics> {
            // For each scale, the first entry uses the hints of the font's own scope. Then, for UI
            // and editor fonts whose fractional-metrics hints differ between scopes, or for editor
            // fonts whose antialiasing hints differ, a variant with UI antialiasing is added. For
            // editor fonts where both hints differ, a third variant with UI antialiasing and
            // editor fractional metrics is added. Example: scales [1.0, 2.0], a UI font and
            // differing fractional metrics only give 2 × 2 = 4 entries.
            val result = mutableListOf<FontMetrics>()
            for (scale in monitorScales) {
                val transform = AffineTransform.getScaleInstance(scale, scale)
                val aaHint = if (fontType == FontType.Editor) editorAA else uiAA
                val fmHint = if (fontType == FontType.Editor) editorFM else uiFM
                result.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, aaHint, fmHint))
                if ((fontType != FontType.Monospaced && editorFM != uiFM) || (fontType == FontType.Editor && editorAA != uiAA)) {
                    result.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAA, if (fontType == FontType.Editor) uiFM else editorFM))
                }
                if (fontType == FontType.Editor && editorAA != uiAA && editorFM != uiFM) {
                    result.add(this.captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAA, editorFM))
                }
            }
            return result
        }

        // Only the UI font whose name matches the stored default name is measured; any other font
        // yields no UI metrics.
        val uiFont = UIManager.getFont(decodeString(1898417880 + (-19081).toChar().code, -1898417880 - 32442, stringKey.toInt()))
        val uiDefaultInUse = uiFont.name == decodeString(1898417880 + (-19082).toChar().code, 1898417880 + (-11127).toChar().code, stringKey.toInt())
        val uiFonts = if (uiDefaultInUse) {
            // Sizes come from typicallyUsedFontVariants; duplicate (size, style) pairs are
            // measured again, and distinct() is applied only to the logged sizes.
            val normalFontSize = uiFont.size2D
            val typicallyUsedFonts = typicallyUsedFontVariants(normalFontSize)
                .flatMap { (size, style) ->
                    uiFont.deriveFont(style, size).let { font ->
                        captureMetrics(FontType.UI, font, style, size)
                    }
                }
            logger.info(
                decodeString(1898417880 + (-19083).toChar().code, 1898417880 + 30959, stringKey.toInt()) + uiFont.name +
                    decodeString(1898417880 + (-19084).toChar().code, -1898417880 - 30748, stringKey.toInt()) +
                    typicallyUsedFonts.map { it.key.fontSize }.distinct()
            )
            typicallyUsedFonts
        } else {
            logger.info(decodeString(1898417880 + (-19085).toChar().code, 1898417880 + (-26376).toChar().code, stringKey.toInt()))
            emptyList()
        }

        // Editor fonts are measured only when the global scheme uses the stored default family;
        // otherwise the list stays empty.
        val editorFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
        val editorFontFamily = editorFontPreferences.fontFamily
        val editorDefaultInUse = editorFontFamily == decodeString(1898417880 + (-19088).toChar().code, 1898417880 + 30119, stringKey.toInt())
        val editorFonts = if (editorDefaultInUse) {
            val fontSize = editorFontPreferences.getSize2D(editorFontFamily)
            // The set drops equal sizes. Example: editor 13, UI 13 and AI panel 14 give {13, 14},
            // so 2 sizes × 4 styles are measured at every scale.
            val fontSizes = setOf(fontSize, uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D))
            val regular = editorFontPreferences.regularSubFamily
            val bold = editorFontPreferences.boldSubFamily
            val typicallyUsedFonts = fontSizes.flatMap { size ->
                (0..Font.BOLD + Font.ITALIC).flatMap { style ->
                    val font = FontFamilyService.getFont(editorFontFamily, regular, bold, style, size)
                    captureMetrics(FontType.Editor, font, style, size)
                }
            }
            logger.info(
                decodeString(1898417880 + (-19074).toChar().code, 1898417880 + (-24277).toChar().code, stringKey.toInt()) + editorFontFamily +
                    decodeString(1898417880 + (-19075).toChar().code, 1898417880 + (-23485).toChar().code, stringKey.toInt()) + fontSizes
            )
            typicallyUsedFonts
        } else {
            logger.info(decodeString(1898417880 + (-19076).toChar().code, -1898417880 - (-21605).toChar().code, stringKey.toInt()))
            emptyList()
        }

        // The monospaced font is measured only in plain style and at its own size, and only when
        // its name matches the stored default name.
        val monospacedFont = UIManager.getFont(decodeString(1898417880 + (-19077).toChar().code, -1898417880 - (-16999).toChar().code, stringKey.toInt()))
        val size = monospacedFont.size2D
        val monospacedDefaultInUse = monospacedFont.name == decodeString(1898417880 + (-19078).toChar().code, -1898417880 - (-29549).toChar().code, stringKey.toInt())
        val monospacedFonts = if (monospacedDefaultInUse) {
            val typicallyUsedFonts = captureMetrics(FontType.Monospaced, monospacedFont, 0, size)
            logger.info(decodeString(1898417880 + (-19079).toChar().code, -1898417880 - (-8949).toChar().code, stringKey.toInt()) + size)
            typicallyUsedFonts
        } else {
            logger.info(decodeString(1898417880 + (-19080).toChar().code, -1898417880 - (-5224).toChar().code, stringKey.toInt()))
            emptyList()
        }

        // Both scopes' hint modes are sent alongside one flat list ordered UI, then editor, then
        // monospaced metrics; an empty group adds nothing.
        return RemoteTextRenderingProperties(
            uiAAMode,
            uiFMEnabled,
            editorAAMode,
            editorFMEnabled,
            listOf(*uiFonts.toTypedArray(), *editorFonts.toTypedArray(), *monospacedFonts.toTypedArray())
        )
    }

    // Called with the Graphics2D that drew text at a size the client lacks metrics for; it queues
    // one key per distinct font state and returns at once.
    override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
        val stringKey = 121954827891179L
        // Does nothing unless the registry flag is set; the default is false when the key is
        // absent.
        if (!Registry.`is`(decodeString(-768463410 - 29391, -768463410 - 15857, stringKey.toInt()), false)) {
            return
        }
        val font = g.font
        // Only the three stored family names map to a FontType; text in any other family is not
        // reported.
        val type = when (font.family) {
            decodeString(-768463410 - 29454, -768463410 - (-21093).toChar().code, stringKey.toInt()) -> FontType.UI
            decodeString(-768463410 - 29452, -768463410 - 14080, stringKey.toInt()) -> FontType.Editor
            decodeString(-768463410 - 29453, -768463410 - (-30876).toChar().code, stringKey.toInt()) -> FontType.Monospaced
            else -> {
                // TODO report custom fonts (via their ID)
                return
            }
        }

        val fontStyle = font.style
        val fontSize = font.size2D
        // The scale is taken from the device's default transform, the same source
        // updateMonitorScales uses, so keys line up with the bulk-captured ones.
        val monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat()
        val antialiasingMode = g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING).textAntiAliasingHintToLx()
        val fractionalMetricsEnabled = g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS).fractionalMetricsEnabled()
        val key = FontMetricsKey(type, fontStyle, fontSize, monitorScale, antialiasingMode, fractionalMetricsEnabled)

        // Must be read before the add below: only the key that opens an empty batch schedules the
        // send.
        val firstReport = scheduledMetricsKeys.isEmpty()

        val wasAdded = scheduledMetricsKeys.add(key)
        // A key already in the current batch is dropped here, so repeated draws in one event cycle
        // cost nothing.
        if (!wasAdded) {
            return
        }

        // One invokeLater per batch. Example: keys A, A, B reported before the queue runs give a
        // single runnable that sends A and B, then empties the set for the next batch.
        if (firstReport) {
            SwingUtilities.invokeLater {
                sendMetricsIfNotYet(session, scheduledMetricsKeys)
                scheduledMetricsKeys.clear()
            }
        }
    }

    // Rebuilds a font from each key, measures it under the key's scale and hints, and fires all
    // new metrics as one event. A key is marked as sent before it is measured, so an exception
    // while measuring leaves it marked and prevents this batch's event from firing.
    private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
        val stringKey = 82334401908410L
        val additionalFontMetrics = mutableListOf<FontMetrics>()
        for (key in keys) {
            // add returns false for keys already sent by a full refresh or an earlier batch; those
            // keys are only logged at debug level.
            if (!sentMetricsKeys.add(key)) {
                logger.debug {
                    decodeString(-121239750 + (-417).toChar().code, 121108680 + (-24154).toChar().code, stringKey.toInt()) + key +
                        decodeString(-121239750 + (-418).toChar().code, -121108680 - (-4082).toChar().code, stringKey.toInt())
                }
                continue
            }

            // UI and monospaced fonts are re-derived from the UIManager defaults. The editor font
            // is built from a stored family name and the current scheme's sub-families, not from
            // the original Graphics2D font.
            val font = when (key.fontType) {
                FontType.UI -> UIManager.getFont(decodeString(-121239750 + (-422).toChar().code, 121108680 + (-4728).toChar().code, stringKey.toInt()))
                    .deriveFont(key.style, key.fontSize)
                FontType.Monospaced -> UIManager.getFont(decodeString(-121239750 + (-419).toChar().code, -121108680 - (-23862).toChar().code, stringKey.toInt()))
                    .deriveFont(key.style, key.fontSize)
                FontType.Editor -> {
                    val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
                    FontFamilyService
                        .getFont(
                            decodeString(-121239750 + (-423).toChar().code, -121108680 - (-16999).toChar().code, stringKey.toInt()),
                            fontPreferences.regularSubFamily,
                            fontPreferences.boldSubFamily,
                            key.style,
                            key.fontSize
                        )
                }
            }
            // The key's scale is applied uniformly to x and y, and its stored modes are turned
            // back into AWT hint values.
            val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
            val antialiasingMode = key.antiAliasing.toAwtHint()
            val fractionalMetrics = key.fractionalMetrics.fractionalMetricsAwtHint()
            val metrics = captureMetrics(key.fontType, font, key.style, key.fontSize, transform, antialiasingMode, fractionalMetrics)
            logger.info(decodeString(-121239750 + (-420).toChar().code, 121108680 + (-30104).toChar().code, stringKey.toInt()) + key)
            additionalFontMetrics.add(metrics)
        }
        // No event is fired when every key in the batch was already sent.
        if (additionalFontMetrics.isNotEmpty()) {
            session.additionalFontMetrics.fire(additionalFontMetrics)
        }
    }

    // Collects each screen's default scaleX, removes duplicates and sorts. Example: screens at
    // 2.0, 1.0 and 2.0 give [1.0, 2.0].
    private fun updateMonitorScales() {
        val value = graphicsEnvironment.screenDevices
            .map { it.defaultConfiguration.defaultTransform.scaleX }
            .distinct()
            .sorted()
        monitorScales.value = value
    }

    // Measures one font under one render context and wraps the result with the key describing that
    // context, so the key always reflects the transform and hints actually used.
    private fun captureMetrics(
        fontType: FontType,
        font: Font,
        fontStyle: Int,
        fontSize: Float,
        transform: AffineTransform,
        antialiasingHint: Any,
        fractionalMetricsHint: Any,
    ): FontMetrics {
        // The transform carries the monitor scale, so advances come out in device-scaled units for
        // that monitor.
        val renderContext = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
        val awtFontMetrics = fontMetricsAccessor.getMetrics(font, renderContext)
        // 128 advances, one per ASCII code point; index i holds the width of code point i.
        val metrics = (0x00..0x7F)
            .map { codePoint -> fontMetricsAccessor.codePointWidth(awtFontMetrics, codePoint) }
            .toFloatArray()

        // Widths of a CJK ideograph and a Hangul syllable, taken from the font with its fallback for the editor
        val fontWithFallback = if (fontType == FontType.Editor) {
            UIUtil.getFontWithFallback(font)
        } else {
            font
        }
        // Editor fonts are measured with fallback, so these widths may come from another font when
        // the editor font lacks those glyphs; other types use the font as is.
        val fallbackMetrics = fontMetricsAccessor.getMetrics(fontWithFallback, renderContext)
        val ch = fontMetricsAccessor.codePointWidth(fallbackMetrics, 0x4E00)
        val hg = fontMetricsAccessor.codePointWidth(fallbackMetrics, 0xAC00)

        // The key's scale is the transform's scaleX narrowed to Float, and the hints are converted
        // to the key's enum and boolean forms.
        return FontMetrics(
            FontMetricsKey(fontType, fontStyle, fontSize, transform.scaleX.toFloat(), antialiasingHint.textAntiAliasingHintToLx(), fractionalMetricsHint.fractionalMetricsEnabled()),
            CharacterAdvances(
                metrics,
                ch, hg
            )
        )
    }

    // Pairs of (size, style). Example: base 13 gives (14, PLAIN), (13, BOLD), (13, PLAIN), (12,
    // PLAIN), (11, PLAIN), (9, PLAIN). A base below 4 yields non-positive sizes.
    private fun typicallyUsedFontVariants(uiNormalFontSize: Float): List<Pair<Float, Int>> {
        return listOf(
            aiPanelDefaultFontSize(uiNormalFontSize) to 0, // AI panel's normal size
            uiNormalFontSize to Font.BOLD, // UI normal Bold
            uiNormalFontSize to Font.PLAIN, // UI normal
            (uiNormalFontSize - 1) to Font.PLAIN, // UI small
            (uiNormalFontSize - 2) to Font.PLAIN, // UI mini
            (uiNormalFontSize - 4) to Font.PLAIN, // UI tiny
            // TODO does something use size less than 4?
        )
    }

    // Scales by 1.1 and rounds half up to a whole size. Example: 13 gives 14.3, so 14; 15 gives
    // 16.5, so 17.
    private fun aiPanelDefaultFontSize(baseUISize: Float) = (baseUISize * 1.1f).roundToInt().toFloat()

    // Strings of this class are kept encoded and decoded on first use
    private companion object {
        // Encoded forms indexed by the value decodeString derives from its arguments; both arrays
        // have 45 slots.
        private val encodedStrings: Array<String?>
        // Lazily filled cache; a null slot means that string has not been decoded yet.
        private val decodedStrings: Array<String?>

        // Splits data into length-prefixed chunks: the first chunk's length is preset, and after
        // each chunk the next character gives the following chunk's length. When a block is used
        // up, the loop switches to the second block with its own chunk key and stops after that
        // block.
        init {
            val strings = arrayOfNulls<String>(45)
            var count = 0
            var data = ""
            var dataLength = data.length
            var chunkLength = 'F'.code
            var offset = -1
            var chunkKey = 12
            var lastBlock = false
            while (true) {
                offset++
                strings[count++] = decodeChunk(data.substring(offset, offset + chunkLength), chunkKey)
                offset += chunkLength
                if (offset < dataLength) {
                    chunkLength = data[offset].code
                    continue
                }
                if (lastBlock) {
                    break
                }
                data = ""
                dataLength = data.length
                chunkLength = 2
                offset = -1
                chunkKey = 84
                lastBlock = true
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(45)
        }

        // Requires a non-empty chunk, because the do-while touches index 0 before checking the
        // size. Each character is XORed with chunkKey XOR a mask that repeats every 7 positions.
        private fun decodeChunk(chunk: String, chunkKey: Int): String {
            val chars = chunk.toCharArray()
            var position = 0
            do {
                val mask = when (position % 7) {
                    0 -> 2
                    1 -> 65
                    2 -> 37
                    3 -> 81
                    4 -> 37
                    5 -> 116
                    else -> 110
                }
                chars[position] = (chars[position].code xor (chunkKey xor mask)).toChar()
                position++
            } while (position < chars.size)
            // Interned so equal decoded strings share one instance.
            return String(chars).intern()
        }

        // Maps id XOR key XOR 0x4b0b, masked to 16 bits, to a slot and decodes that slot once;
        // later calls return the cached string. An index outside the 45 slots throws
        // ArrayIndexOutOfBoundsException.
        private fun decodeString(id: Int, salt: Int, key: Int): String {
            val index = (id xor key xor 0x4b0b) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The seed is picked from the low byte of the still-encoded first character.
                val seed = when (chars[0].code and 0xff) {
                    0 -> 206; 1 -> 127; 2 -> 89; 3 -> 189; 4 -> 191; 5 -> 98; 6 -> 137; 7 -> 213; 8 -> 122; 9 -> 7
                    10 -> 125; 11 -> 49; 12 -> 73; 13 -> 51; 14 -> 44; 15 -> 2; 16 -> 5; 17 -> 239; 18 -> 135; 19 -> 151
                    20 -> 40; 21 -> 4; 22 -> 171; 23 -> 18; 24 -> 192; 25 -> 70; 26 -> 235; 27 -> 24; 28 -> 178; 29 -> 92
                    30 -> 43; 31 -> 11; 32 -> 162; 33 -> 187; 34 -> 108; 35 -> 12; 36 -> 254; 37 -> 62; 38 -> 75; 39 -> 85
                    40 -> 45; 41 -> 195; 42 -> 31; 43 -> 47; 44 -> 134; 45 -> 58; 46 -> 153; 47 -> 80; 48 -> 252; 49 -> 60
                    50 -> 240; 51 -> 109; 52 -> 33; 53 -> 236; 54 -> 242; 55 -> 130; 56 -> 78; 57 -> 161; 58 -> 57; 59 -> 100
                    60 -> 102; 61 -> 164; 62 -> 42; 63 -> 225; 64 -> 82; 65 -> 69; 66 -> 72; 67 -> 28; 68 -> 160; 69 -> 209
                    70 -> 148; 71 -> 128; 72 -> 234; 73 -> 64; 74 -> 177; 75 -> 123; 76 -> 107; 77 -> 197; 78 -> 112; 79 -> 22
                    80 -> 8; 81 -> 59; 82 -> 241; 83 -> 150; 84 -> 210; 85 -> 140; 86 -> 30; 87 -> 94; 88 -> 147; 89 -> 159
                    90 -> 34; 91 -> 141; 92 -> 255; 93 -> 144; 94 -> 174; 95 -> 50; 96 -> 9; 97 -> 97; 98 -> 237; 99 -> 249
                    100 -> 25; 101 -> 120; 102 -> 36; 103 -> 185; 104 -> 39; 105 -> 230; 106 -> 221; 107 -> 217; 108 -> 169; 109 -> 157
                    110 -> 81; 111 -> 228; 112 -> 111; 113 -> 1; 114 -> 48; 115 -> 143; 116 -> 0; 117 -> 193; 118 -> 95; 119 -> 201
                    120 -> 226; 121 -> 88; 122 -> 250; 123 -> 222; 124 -> 91; 125 -> 154; 126 -> 63; 127 -> 205; 128 -> 138; 129 -> 155
                    130 -> 79; 131 -> 190; 132 -> 220; 133 -> 20; 134 -> 224; 135 -> 182; 136 -> 245; 137 -> 129; 138 -> 23; 139 -> 14
                    140 -> 227; 141 -> 16; 142 -> 103; 143 -> 66; 144 -> 84; 145 -> 216; 146 -> 27; 147 -> 3; 148 -> 145; 149 -> 223
                    150 -> 214; 151 -> 74; 152 -> 13; 153 -> 21; 154 -> 114; 155 -> 96; 156 -> 67; 157 -> 61; 158 -> 106; 159 -> 124
                    160 -> 56; 161 -> 10; 162 -> 99; 163 -> 172; 164 -> 149; 165 -> 32; 166 -> 152; 167 -> 46; 168 -> 188; 169 -> 53
                    170 -> 119; 171 -> 231; 172 -> 218; 173 -> 126; 174 -> 65; 175 -> 167; 176 -> 175; 177 -> 170; 178 -> 121; 179 -> 181
                    180 -> 196; 181 -> 83; 182 -> 246; 183 -> 136; 184 -> 232; 185 -> 163; 186 -> 253; 187 -> 77; 188 -> 116; 189 -> 17
                    190 -> 87; 191 -> 117; 192 -> 211; 193 -> 238; 194 -> 76; 195 -> 158; 196 -> 118; 197 -> 35; 198 -> 180; 199 -> 132
                    200 -> 131; 201 -> 229; 202 -> 248; 203 -> 115; 204 -> 186; 205 -> 142; 206 -> 200; 207 -> 203; 208 -> 6; 209 -> 215
                    210 -> 219; 211 -> 26; 212 -> 166; 213 -> 52; 214 -> 133; 215 -> 29; 216 -> 90; 217 -> 105; 218 -> 198; 219 -> 212
                    220 -> 243; 221 -> 183; 222 -> 113; 223 -> 204; 224 -> 110; 225 -> 251; 226 -> 247; 227 -> 19; 228 -> 168; 229 -> 54
                    230 -> 38; 231 -> 86; 232 -> 208; 233 -> 15; 234 -> 71; 235 -> 68; 236 -> 176; 237 -> 156; 238 -> 55; 239 -> 139
                    240 -> 93; 241 -> 199; 242 -> 194; 243 -> 184; 244 -> 41; 245 -> 165; 246 -> 104; 247 -> 244; 248 -> 37; 249 -> 101
                    250 -> 233; 251 -> 173; 252 -> 207; 253 -> 202; 254 -> 146
                    else -> 179
                }
                // The low byte of salt XOR key seeds even positions and the next byte seeds odd
                // positions, each reduced by seed and wrapped into 0..255.
                val mixed = salt xor key
                var evenKey = (mixed and 0xff) - seed
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - seed
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        // Each running key is rotated right by 3 within 8 bits and XORed with the
                        // character just decoded, so every character depends on the ones before it
                        // at the same parity. Example: key 0x01 rotates to 0x20.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Stored before returning, so the decode runs at most once per index.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
