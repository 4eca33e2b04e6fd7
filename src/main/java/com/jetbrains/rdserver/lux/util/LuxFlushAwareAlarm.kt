/*
 * Runs a repeating check on an Alarm tied to the adapter's disposable, looking for pending draw
 * operations while no flush has been reported for longer than a set interval. notifyFlush is the
 * only writer of the last-flush time, so the check stays quiet only while callers report each
 * flush through it. When the check fires, inspect reads the window's Swing repaint state by
 * reflection. It may then log that state, adjust it and force a flush, and it keeps rescheduling
 * itself until the alarm is disposed. Every switch and timing comes from system properties read
 * once in the companion object, and their names and log texts come from decodeString.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.Alarm
import com.jetbrains.rd.platform.codeWithMe.lux.util.setField
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.sun.java.swing.SwingUtilities3
import java.awt.Component
import java.time.Instant
import javax.swing.RepaintManager
import javax.swing.RootPaneContainer
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Constructing an instance starts the check when it is enabled, so it needs an adapter whose
 * disposable outlives the wanted check; disposing it stops the rescheduling.
 */
class LuxFlushAwareAlarm(private val adapter : LuxComponentAdapter) : Alarm(adapter.disposable) {
    /**
     * Holds shared decoding tables, caches and settings that every instance reads; the settings
     * are fixed when the class is first loaded.
     */
    companion object {
        // Per-position masks applied to the packed string table
        private val CHAR_MASKS = intArrayOf(85, 111, 72, 3, 62, 54, 35)

        // Substitution table indexed by the first character of an encoded string
        private val BYTE_SUBSTITUTION = intArrayOf(
            86, 16, 163, 103, 255, 198, 29, 230, 60, 108,
            92, 133, 165, 205, 195, 20, 226, 70, 82, 239,
            242, 190, 209, 61, 26, 154, 75, 186, 76, 101,
            49, 228, 35, 199, 220, 91, 219, 192, 183, 87,
            224, 181, 176, 40, 211, 47, 218, 27, 50, 200,
            170, 138, 167, 126, 254, 168, 136, 171, 189, 146,
            59, 188, 231, 247, 52, 216, 180, 207, 156, 161,
            243, 237, 83, 90, 173, 5, 68, 164, 14, 3,
            234, 15, 169, 140, 178, 194, 111, 81, 177, 213,
            23, 28, 32, 9, 128, 43, 229, 134, 19, 118,
            185, 233, 119, 248, 215, 143, 73, 48, 95, 251,
            131, 191, 175, 225, 54, 4, 147, 88, 197, 24,
            121, 245, 22, 53, 78, 1, 58, 62, 7, 63,
            98, 142, 116, 8, 153, 232, 158, 123, 42, 253,
            222, 149, 102, 105, 223, 110, 125, 196, 151, 30,
            77, 115, 18, 144, 37, 38, 235, 39, 174, 124,
            244, 80, 109, 2, 236, 139, 112, 41, 69, 246,
            93, 36, 107, 227, 96, 159, 66, 51, 117, 166,
            56, 0, 221, 249, 84, 17, 182, 89, 21, 79,
            74, 217, 240, 135, 150, 64, 148, 106, 187, 33,
            31, 238, 132, 94, 155, 46, 193, 97, 10, 114,
            210, 130, 6, 206, 208, 34, 179, 202, 145, 72,
            127, 122, 137, 71, 250, 45, 252, 55, 204, 67,
            104, 11, 160, 129, 100, 12, 120, 57, 99, 44,
            203, 201, 65, 241, 141, 184, 214, 152, 113, 13,
            25, 162, 172, 157, 212, 85
        )

        /**
         * Built before decodedStrings and before any decodeString call below, because Kotlin runs
         * companion initializers in declaration order and decodeString reads this array.
         */
        private val encodedStrings = unpackStrings()
        /**
         * Lazily filled cache with the same 40 slots as encodedStrings; a slot stays null until
         * decodeString first asks for it.
         */
        private val decodedStrings = arrayOfNulls<String>(40)

        private val logger = Logger.getInstance(LuxFlushAwareAlarm::class.java)

        private val FLUSH_AWARE_ENABLED_KEY = decodeString(505350612, 505372862, 45750496989554.toInt())
        private val FLUSH_AWARE_INFORM_KEY = decodeString(505350613, 505379915, 45750496989554.toInt())
        private val FLUSH_AWARE_INTERVAL_KEY = decodeString(505350610, 505377465, 45750496989554.toInt())
        private val FLUSH_AWARE_FIRST_FLUSH_DELAY_KEY =
            decodeString(505350611, -505361412, 45750496989554.toInt())
        private val FLUSH_AWARE_FORCE_FLUSH_KEY = decodeString(505350608, 505360741, 45750496989554.toInt())
        private val FLUSH_AWARE_AUTO_RECOVERY = decodeString(505350609, -505368721, 45750496989554.toInt())

        /**
         * Each setting falls back to its default when the property is absent or does not parse:
         * toBoolean yields false for any text other than "true" (ignoring case), and toIntOrNull
         * yields null for non-numeric text, so "abc" gives 100 for the interval.
         */
        private val flushAwareEnabled =
            System.getProperty(decodeString(505350637, 505379946, 45750496989554.toInt()))?.toBoolean() ?: true
        private val flushAwareInformEnabled =
            System.getProperty(decodeString(505350634, -505357928, 45750496989554.toInt()))?.toBoolean() ?: true
        private val flushAwareIntervalMs =
            System.getProperty(decodeString(505350635, 505376300, 45750496989554.toInt()))?.toIntOrNull() ?: 100
        /**
         * The default first delay is 2000 ms, so the first inspection waits longer than the
         * regular 100 ms period.
         */
        private val flushAwareFirstFlushDelayMs =
            System.getProperty(decodeString(505350632, -505353642, 45750496989554.toInt()))?.toIntOrNull() ?: (2 * 1000)
        private val flushAwareForceFlush =
            System.getProperty(decodeString(505350633, 505371494, 45750496989554.toInt()))?.toBoolean() ?: true
        private val flushAwareAutoRecovery =
            System.getProperty(decodeString(505350614, -505361951, 45750496989554.toInt()))?.toBoolean() ?: true

        // Splits the two length-prefixed blobs into the string table and removes the per-character mask
        private fun unpackStrings(): Array<String?> {
            // Sized to 40 entries; an index past that would throw while filling.
            val result = arrayOfNulls<String>(40)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            var chunkLength = 7
            var position = -1
            var mask = 1
            var lastBlob = false
            // Each pass takes one chunk starting just after the current position; the character
            // that follows a chunk gives the next chunk's length, so chunks are length-prefixed.
            while (true) {
                position++
                val chars = blob.substring(position, position + chunkLength).toCharArray()
                for (index in chars.indices) {
                    // The XOR key for a character combines the blob-wide mask with CHAR_MASKS
                    // cycling every 7 positions, for example index 8 uses CHAR_MASKS[1].
                    chars[index] = (chars[index].code xor (mask xor CHAR_MASKS[index % 7])).toChar()
                }
                result[count++] = String(chars).intern()
                // Moves position onto the length character of the next chunk; the pre-increment at
                // the top of the loop then skips past it.
                position += chunkLength
                if (position < blobLength) {
                    chunkLength = blob[position].code
                    continue
                }
                // A blob is exhausted once position reaches its length; the loop switches to the
                // second blob once, with its own starting chunk length and mask, and ends after
                // that.
                if (lastBlob) {
                    break
                }
                blob = ""
                blobLength = blob.length
                chunkLength = 25
                position = -1
                mask = 106
                lastBlob = true
            }
            return result
        }

        // Decodes an entry of the string table once and caches the result
        private fun decodeString(id: Int, key: Int, seed: Int): String {
            // The slot comes from id XOR seed XOR a constant, cut to 16 bits; it must land in
            // 0..39 or the array access throws.
            val slot = (id xor seed xor 0x1884) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The first encoded character, cut to a byte, picks an offset from
                // BYTE_SUBSTITUTION that is subtracted from both key bytes.
                val offset = BYTE_SUBSTITUTION[chars[0].code and 0xff]
                val mixedKey = key xor seed
                // Low byte for even positions and second byte for odd positions; a negative result
                // wraps into 0..255, so a key byte of 5 with offset 20 becomes 241.
                var evenKey = (mixedKey and 0xff) - offset
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (index in chars.indices) {
                    if (index % 2 == 0) {
                        chars[index] = (chars[index].code xor evenKey).toChar()
                        // Rotates the key byte right by 3 within 8 bits and mixes in the decoded
                        // character, so each key depends on all earlier output; for example, 8
                        // rotates to 1 before the XOR.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
                    } else {
                        chars[index] = (chars[index].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
                    }
                }
                // Interning and caching mean later calls with the same slot return the same String
                // without decoding again.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

    /**
     * Starts at construction time, so the first inspection measures from when the alarm was
     * created.
     */
    private var lastFlushTime = Instant.now()

    fun notifyFlush() {
        lastFlushTime = Instant.now()
    }

    /**
     * Runs after lastFlushTime is initialized, because Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    init {
        if (flushAwareEnabled) {
            schedule(flushAwareFirstFlushDelayMs)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun inspect() {
        // Elapsed time since the last reported flush; for example, a flush 250 ms ago with the
        // default 100 ms interval passes the threshold.
        val deltaMs = Instant.now().toEpochMilli() - lastFlushTime.toEpochMilli()
        val drawOperationsCount = adapter.drawOperationsCollected()

        // All three must hold: the adapter is bound, draw operations are pending and the interval
        // is exceeded; otherwise the method only reschedules.
        if (adapter.isBound() && drawOperationsCount > 0 && deltaMs > flushAwareIntervalMs) {
            val window = adapter.window
            // Assumes the adapter's window is both a RootPaneContainer and a Component; the casts
            // throw otherwise.
            val pane = (window as RootPaneContainer).rootPane
            val rm = RepaintManager.currentManager(window as Component)!!

            // Finds a member property of the RepaintManager by name and makes it accessible; the
            // trailing !! throws if no such property exists or its value is null.
            val repaintManager = (rm::class.memberProperties.firstOrNull {
                it.name == decodeString(
                    -1072822040,
                    1072823689,
                    24119463514222.toInt()
                )
            } as? KProperty1<Any, *>)?.also { it.isAccessible = true }?.get(rm)!!
            // Keeps only the simple class name, for example "a.b.Queue" becomes "Queue", for
            // logging and comparison below.
            val bufferQueueType = repaintManager::class.java.name.split(".").last()

            val bufferStrategy = window.bufferStrategy
            val vsyncRequested = SwingUtilities3.isVsyncRequested(window)
            // Null when the root pane is null, the property is not found, or its value is not a
            // Boolean.
            val opaque = pane?.let { rootPane ->
                (rootPane::class.memberProperties.firstOrNull {
                    it.name == decodeString(
                        -1072822034,
                        1072821052,
                        24119463514222.toInt()
                    )
                } as? KProperty1<Any, *>)?.also { it.isAccessible = true }?.get(rootPane)
            } as? Boolean
            if (flushAwareInformEnabled) {
                val maybeForceFlushMsg = if (flushAwareForceFlush) {
                    decodeString(
                        -1072822033,
                        -1072813882,
                        24119463514222.toInt()
                    )
                } else {
                    ""
                }

                // Concatenates the decoded texts with the measured values, then trims common
                // indentation from the whole message.
                logger.warn(
                    (decodeString(-1072822036, -1072795049, 24119463514222.toInt()) + deltaMs +
                        decodeString(-1072822035, -1072796647, 24119463514222.toInt()) + drawOperationsCount +
                        decodeString(-1072822046, 1072812247, 24119463514222.toInt()) + maybeForceFlushMsg +
                        decodeString(-1072822045, -1072818789, 24119463514222.toInt()) + bufferQueueType +
                        decodeString(-1072822048, -1072816440, 24119463514222.toInt()) + bufferStrategy +
                        decodeString(-1072822047, -1072795158, 24119463514222.toInt()) + vsyncRequested +
                        decodeString(-1072822042, -1072800463, 24119463514222.toInt()) + opaque +
                        decodeString(-1072822041, 1072818206, 24119463514222.toInt())).trimIndent()
                )
            }

            if (flushAwareAutoRecovery) {
                logger.info(
                    decodeString(
                        -1072822044,
                        1072805130,
                        24119463514222.toInt()
                    )
                )
                logger.info(
                    decodeString(
                        -1072822043,
                        -1072812033,
                        24119463514222.toInt()
                    )
                )

                // Replaces the RepaintManager's field with a new instance only when the current
                // object's simple class name differs from the decoded name.
                if (bufferQueueType != decodeString(
                        -1072822022,
                        -1072822073,
                        24119463514222.toInt()
                    )
                ) {
                    logger.info(
                        decodeString(
                            -1072822021,
                            1072796197,
                            24119463514222.toInt()
                        )
                    )

                    // Loads the class by name and calls its no-argument constructor after making
                    // it accessible; a missing class or constructor throws out of inspect.
                    val singlebufferGraph = Class.forName(
                        decodeString(
                            -1072822024,
                            -1072801618,
                            24119463514222.toInt()
                        )
                    ).getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                    setField(rm, decodeString(
                        -1072822023,
                        -1072822034,
                        24119463514222.toInt()
                    ), singlebufferGraph)
                }

                logger.info(
                    decodeString(
                        -1072822018,
                        -1072801640,
                        24119463514222.toInt()
                    )
                )
                // Creates a two-buffer strategy only when the window has none.
                if (bufferStrategy == null) {
                    logger.info(
                        decodeString(
                            -1072822017,
                            1072794177,
                            24119463514222.toInt()
                        )
                    )
                    window.createBufferStrategy(2)
                }

                logger.info(
                    decodeString(
                        -1072822020,
                        1072821626,
                        24119463514222.toInt()
                    )
                )
                // Requests vsync only when it was not already requested.
                if (!vsyncRequested) {
                    logger.info(
                        decodeString(
                            -1072822019,
                            -1072796857,
                            24119463514222.toInt()
                        )
                    )
                    SwingUtilities3.setVsyncRequested(window, true)
                }

                logger.info(
                    decodeString(
                        -1072822030,
                        1072797195,
                        24119463514222.toInt()
                    )
                )
                // Only an explicit false triggers the change; a null value from a failed lookup
                // leaves the pane untouched.
                val needUnbrokeOpaque =
                    opaque == false

                if (needUnbrokeOpaque) {
                    logger.info(
                        decodeString(
                            -1072822029,
                            -1072806223,
                            24119463514222.toInt()
                        )
                    )
                    setField(
                        pane, decodeString(
                            -1072822032,
                            1072800610,
                            24119463514222.toInt()
                        ), true
                    )
                }
            }

            // Forcing the flush does not itself update lastFlushTime; that changes only through
            // notifyFlush.
            if (flushAwareForceFlush) {
                adapter.flush()
            }
        }

        // Stops the cycle once the alarm is disposed; otherwise the inspection is queued again.
        if (isDisposed) {
            return
        }

        schedule(flushAwareIntervalMs)
    }

    /**
     * ModalityState.any() lets the request run even while a modal dialog is open; method
     * references pass inspect as the task.
     */
    private fun schedule(delay: Int) {
        addRequest(::inspect, delay, ModalityState.any())
    }
}
