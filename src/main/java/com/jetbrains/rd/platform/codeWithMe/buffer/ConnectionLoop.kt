/*
 * Runs one connection's read loop. It rechecks the owner's channel, reads a frame through
 * FrameTransport and hands it back to FrameTransport to send. The loop stops when the coroutine
 * scope goes inactive, the channel is closed, a read returns null or a throwable escapes. Log text
 * is rebuilt at runtime: the companion's init block unpacks a string table once, and decodeString
 * decodes entries on demand into a cache. After the loop, the channel, the frame channel and the
 * error channel are closed in that order, each in its own try block so that one failure does not
 * skip the others.
 */
package com.jetbrains.rd.platform.codeWithMe.buffer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException
import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException

/**
 * Per-connection read loop.
 * Reads frames from the channel and forwards them via the FrameTransport until the scope ends,
 * the channel closes or reading fails; afterwards the channel and the transport's send channels are closed.
 */
internal class ConnectionLoop(private val owner: FrameTransport) {
    /**
     * The tables and caches live in the companion, so they are built once per class load and
     * shared by every ConnectionLoop instance.
     */
    companion object {
        // Per-position mask used to unpack the packed string table
        private val UNPACK_MASK = intArrayOf(114, 124, 32, 112, 5, 30, 34)

        // Key substitution table, indexed by the first character of an encoded string
        private val KEY_TABLE = intArrayOf(
            149, 104, 128, 8, 7, 246, 109, 165, 210, 88,
            170, 236, 9, 74, 75, 92, 143, 66, 171, 117,
            23, 255, 241, 203, 51, 97, 234, 125, 57, 134,
            238, 47, 226, 35, 207, 183, 230, 114, 99, 221,
            204, 228, 30, 174, 206, 154, 185, 37, 13, 222,
            27, 191, 105, 121, 151, 173, 216, 1, 219, 248,
            237, 239, 22, 41, 56, 78, 108, 138, 197, 252,
            68, 146, 60, 160, 98, 139, 205, 235, 93, 112,
            251, 61, 100, 215, 19, 129, 95, 250, 40, 101,
            196, 190, 5, 84, 14, 116, 77, 64, 211, 225,
            163, 194, 82, 209, 218, 242, 62, 161, 180, 81,
            152, 136, 227, 186, 169, 115, 199, 162, 21, 76,
            94, 6, 49, 133, 200, 52, 86, 188, 20, 184,
            157, 229, 39, 198, 119, 153, 195, 25, 231, 89,
            69, 172, 214, 253, 189, 118, 55, 140, 179, 4,
            144, 182, 15, 240, 33, 110, 67, 249, 147, 126,
            107, 73, 80, 48, 127, 59, 232, 28, 158, 201,
            164, 245, 29, 123, 202, 243, 167, 223, 177, 254,
            150, 142, 247, 17, 54, 193, 87, 212, 148, 85,
            42, 217, 36, 79, 91, 192, 120, 155, 122, 130,
            65, 168, 145, 24, 111, 45, 44, 83, 58, 3,
            233, 53, 34, 132, 103, 181, 72, 176, 113, 102,
            187, 124, 106, 16, 2, 90, 63, 156, 38, 220,
            0, 175, 137, 32, 70, 131, 178, 43, 46, 244,
            11, 208, 141, 96, 10, 12, 159, 31, 224, 18,
            135, 50, 166, 213, 26, 71
        )

        /**
         * These two arrays are parallel: a slot in encodedStrings and the same slot in
         * decodedStrings describe one entry, and each array has 16 slots.
         */
        private val encodedStrings: Array<String?> = arrayOfNulls(16)
        private val decodedStrings: Array<String?> = arrayOfNulls(16)

        init {
            // The second unpack starts at the index the first one returned, so the two blobs fill
            // consecutive slots.
            val count = unpack("", '+'.code, 11, 0)
            unpack("", '3'.code, 70, count)
        }

        /**
         * Splits a blob of length-prefixed chunks into [encodedStrings], starting at [start].
         * Returns the next free index.
         */
        private fun unpack(blob: String, firstLength: Int, key: Int, start: Int): Int {
            var index = start
            var position = 0
            var length = firstLength
            while (true) {
                val chars = blob.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // The per-character key is key xor a mask entry, and the mask cycles every 7
                    // positions, so character 7 reuses the mask at position 0.
                    chars[i] = (chars[i].code xor (key xor UNPACK_MASK[i % 7])).toChar()
                }
                encodedStrings[index++] = String(chars).intern()
                position += length
                // Returns once the cursor reaches the end of the blob; the returned value is one
                // past the last slot written.
                if (position >= blob.length) return index
                // After each chunk, the next character holds the length of the following chunk,
                // and it is consumed before that chunk is read.
                length = blob[position].code
                position++
            }
        }

        private fun decodeString(id: Int, seed: Int, salt: Int): String {
            // Mixes id and salt into a slot number; it must fall in 0..15, otherwise indexing the
            // 16-slot arrays throws.
            val index = (id xor salt xor 0x13c8) and 0xffff
            // Decodes only on the first request for a slot; later calls return the cached string.
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The shift comes from KEY_TABLE, looked up by the low byte of the entry's first
                // encoded character.
                val shift = KEY_TABLE[chars[0].code and 0xff]
                val mixed = seed xor salt
                // Wraps the result into 0..255; for example, a low byte of 10 with a shift of 30
                // gives -20, and adding 256 makes 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) oddKey += 256
                // Even and odd positions use separate keys. After each character, its key is
                // rotated right by 3 within 8 bits and xored with the decoded character; for
                // example, a key of 1 rotates to 32. Each character therefore depends on the
                // earlier ones of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }

    suspend fun run(scope: CoroutineScope) {
        FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21576, -1333375110 - 42949, 40193637357318L.toInt())}")

        try {
            // The scope is checked only between frames, so cancellation during a read ends the
            // loop only if that read throws.
            while (scope.isActive) {
                // The channel is fetched again on every pass instead of being cached.
                val channel = FrameTransport.getChannel(owner)
                if (!channel.isOpen) break

                val frame = FrameTransport.readFrameOf(owner)
                // A null frame is treated as end of input and ends the loop normally.
                if (frame == null) {
                    FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21577, -1333375110 - 23206, 40193637357318L.toInt())}")
                    break
                }
                FrameTransport.sendFrameOf(owner, frame)
            }
        } catch (_: CancellationException) {
            // Cancellation, interrupts, a closed channel and NeedsReadException are logged at info
            // and are never reported as errors.
            FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21574, 1333375110 + 46708, 40193637357318L.toInt())}")
        } catch (_: ClosedByInterruptException) {
            FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21575, 1333375110 + 36866, 40193637357318L.toInt())}")
        } catch (_: InterruptedException) {
            FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21572, 1333375110 + 20917, 40193637357318L.toInt())}")
        } catch (_: ClosedChannelException) {
            FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21573, 1333375110 + 37611, 40193637357318L.toInt())}")
        } catch (_: NeedsReadException) {
            FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21570, 1333375110 + 39079, 40193637357318L.toInt())}")
        } catch (e: Throwable) {
            FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21571, -1333375110 - 49874, 40193637357318L.toInt())}${e.message}")
            // Reporting happens only when the message is non-null and does not contain a
            // particular decoded substring; a null message gives false, so nothing is reported.
            val shouldReport = e.message?.contains(decodeString(1333375110 + 21568, 1333375110 + 39804, 40193637357318L.toInt()))?.not() ?: false
            if (shouldReport) {
                // Non-IOException throwables are additionally logged at error level with their
                // stack trace, while IOExceptions get only info lines.
                if (e !is IOException) {
                    FrameTransport.logger.error("${owner.name}${decodeString(1333375110 + 21569, -1333375110 - 24921, 40193637357318L.toInt())}${e.message}", e)
                }
                FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21566, 1333375110 + 52476, 40193637357318L.toInt())}${e.message}")
                // Hands the throwable to the transport's error path.
                FrameTransport.sendErrorOf(owner, e)
            }
        }

        try {
            // Logs the channel's identity hash and open state before closing it.
            FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21567, -1333375110 - 49714, 40193637357318L.toInt())}${FrameTransport.getChannel(owner).hashCode()}" +
                    "${decodeString(1333375110 + 21564, 1333375110 + 49242, 40193637357318L.toInt())}${FrameTransport.getChannel(owner).isOpen}")
            FrameTransport.getChannel(owner).close()
        } catch (_: Throwable) {}

        try {
            FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21565, -1333375110 - 37116, 40193637357318L.toInt())}")
            // Closing runs in separate try blocks, so a failure here still lets the error channel
            // close.
            FrameTransport.getFrameChannel(owner).getChannel().close()
        } catch (_: Throwable) {}

        try {
            FrameTransport.logger.info("${owner.name}${decodeString(1333375110 + 21562, -1333375110 - 38627, 40193637357318L.toInt())}")
            FrameTransport.getErrorChannel(owner).getChannel().close()
        } catch (_: Throwable) {}
    }
}
