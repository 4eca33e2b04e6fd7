/*
 * Wraps a byte channel so that writes go into an in-memory queue and return at once, while a
 * dedicated flush thread sends the queued bytes as batched gathering writes. write copies the
 * caller's bytes into a queue item. The flush loop waits for the first queued item, then sleeps
 * for flushInterval so that more writes can pile up, then drains the queue into one gathering
 * write. A write failure in the flush thread is stored in a shared reference and rethrown to later
 * writers; the channel is closed after it. When the lifetime ends, a pool task stops the thread.
 * Reads are not buffered.
 */
package com.jetbrains.rd.platform.codeWithMe.buffer

import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.codeWithMe.channel.ChannelHandle
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit
import tlschannel.NeedsWriteException

/**
 * Reads pass straight through to the wrapped channel; only writes are queued. Construction starts
 * the flush thread right away.
 */
class BufferedChannel<T>(
    private val lifetime: Lifetime,
    private val channelName: String,
    private val channel: T,
    private val flushInterval: Duration,
) : ChannelHandle, ByteChannel where T : ByteChannel, T : GatheringByteChannel {

    /**
     * The queue is unbounded, so put never waits for space, and a stalled channel lets queued data
     * grow without limit.
     */
    private val queue: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
    /**
     * Set by the flush thread and read by writers and by the flush loop; once it is non-null,
     * every write throws it and the loop exits.
     */
    private val error = AtomicReference<Throwable>()

    private val displayName = decodeString(-2120761458, -2120763443, 104219502210137L.toInt()) + channelName

    override fun getName(): String = displayName

    override fun isOpen(): Boolean = channel.isOpen

    /**
     * Closes only the wrapped channel. The flush thread keeps running until the lifetime ends, an
     * error is stored or the thread is interrupted.
     */
    override fun close() {
        val key = 114993264515675L.toInt()
        ChannelLogs.logger().takeIf { it.isTraceEnabled }?.trace(getName() + decodeString(189860233, 189879042, key))
        channel.close()
    }

    override fun read(dst: ByteBuffer): Int = channel.read(dst)

    override fun write(src: ByteBuffer): Int {
        val key = 36988994585171L.toInt()
        // Writes are refused once the channel is closed or the lifetime has ended, even if bytes
        // are still queued.
        if (!isOpen() || lifetime.isNotAlive) {
            ChannelLogs.logger().takeIf { it.isTraceEnabled }?.also {
                it.trace(
                    getName() + decodeString(-736243314, 736246751, key) + isOpen() +
                        decodeString(-736243315, -736258918, key) + lifetime.isAlive
                )
            }
            throw ClosedChannelException()
        }

        // Hands a failure from the flush thread to the writer, throwing the same Throwable
        // instance on every later call.
        error.get()?.also { cause ->
            ChannelLogs.logger().takeIf { it.isTraceEnabled }?.trace(getName() + decodeString(-736243316, 736258338, key))
            throw cause
        }

        // An empty source returns 0 and queues nothing, so the flush thread never receives empty
        // items.
        val size = src.remaining()
        if (size > 0) {
            // The bytes are copied into a fresh buffer, so the caller may reuse src as soon as
            // write returns.
            queue.put(ByteBuffer.wrap(src.copyRemaining()))
        } else {
            return 0
        }

        ChannelLogs.logger().takeIf { it.isTraceEnabled }?.trace(
            getName() + decodeString(-736243317, -736253312, key) + size + decodeString(-736243318, 736262367, key)
        )
        return size
    }

    /**
     * firstElement is the item the flush loop already took from the queue, or null when its poll
     * timed out. In that case only what drainTo finds now is sent, and nothing is done if the
     * queue is empty.
     */
    private fun drainAndWrite(firstElement: ByteBuffer? = null) {
        val key = 7662637144134L.toInt()
        val buffers = mutableListOf<ByteBuffer>()
        firstElement?.let { buffers.add(it) }

        queue.drainTo(buffers)
        if (buffers.isEmpty()) return

        try {
            // The array holds the same buffer objects as the list, so each gathering write moves
            // their positions, and the hasRemaining check on the list below sees that progress.
            val count = buffers.toTypedArray()
            ChannelLogs.logger().takeIf { it.isTraceEnabled }?.trace(
                getName() + decodeString(-415495268, -415494237, key) + buffers.sumOf { it.remaining() } +
                    decodeString(-415495267, -415495227, key)
            )

            // A gathering write may send only part of the bytes, so it is repeated until every
            // buffer is empty.
            while (buffers.any { it.hasRemaining() }) {
                channel.write(count)
            }
        } catch (e: ClosedByInterruptException) {
            handleWriteFailure(e, buffers)
        } catch (e: InterruptedException) {
            handleWriteFailure(e, buffers)
        } catch (e: ClosedChannelException) {
            handleWriteFailure(e, buffers)
        } catch (e: NeedsWriteException) {
            handleWriteFailure(e, buffers)
        } catch (t: Throwable) {
            // Only unexpected errors go through handleError and may be stored. The channel-closed,
            // interrupt and TLS needs-write cases just close the channel.
            handleError(t)
            handleWriteFailure(t, buffers)
        }
    }

    /**
     * Runs as a lifetime termination callback. The stop work is handed to the shared application
     * executor, so the callback does not wait for the joins.
     */
    private fun awaitFlushThread(flushThread: Thread) {
        val key = 71915570148224L.toInt()
        ChannelLogs.logger().takeIf { it.isTraceEnabled }?.trace(getName() + decodeString(-637738940, 637748622, key))
        AppExecutorUtil.getAppExecutorService().execute {
            stopFlushThread(flushThread)
        }
    }

    // Gives the I/O thread a short grace period, then interrupts it.
    private fun stopFlushThread(flushThread: Thread) {
        val key = 95427867675010L.toInt()
        val defaultErrorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
        try {
            // A first join of up to 500 ms lets a flush in progress finish. Only then is the
            // thread interrupted, with a second 500 ms wait, so stopping takes about one second at
            // most.
            flushThread.join(500)
            flushThread.interrupt()
            flushThread.join(500)
            if (flushThread.isAlive) {
                ChannelLogs.logger().warn(getName() + decodeString(2010667592, -2010670177, key))
            }
        } catch (t: Throwable) {
            // Catches failures of the stop sequence itself, for example an interrupt of the
            // executor thread during join.
            defaultErrorLogger.error(
                decodeString(2010667593, 2010661706, key) + t.javaClass.name + " " + t.message,
                t
            )
        }
    }

    private fun handleWriteFailure(t: Throwable, data: List<ByteBuffer>) {
        val key = 22305060329179L.toInt()
        ChannelLogs.logger().warn(getName() + decodeString(-1295170274, -1295160914, key), t)
        // Any buffer with bytes left means part of this batch was never written, and those bytes
        // are not put back in the queue.
        if (data.any { it.hasRemaining() }) {
            ChannelLogs.logger().warn(getName() + decodeString(-1295170275, -1295162092, key))
        }

        // Skips close when the channel is already closed, so a failure caused by an earlier close
        // does not close it twice.
        if (!isOpen()) {
            return
        }

        ChannelLogs.logger().info(getName() + decodeString(-1295170276, 1295167196, key))
        close()
    }

    private fun handleError(t: Throwable) {
        val key = 6182983741028L.toInt()
        // Errors whose message contains the given marker, matched without regard to case, are
        // logged and not stored. Later writes are not refused because of them, though the caller
        // still closes the channel.
        if (t.message?.contains(decodeString(1769176484, 1769162378, key), ignoreCase = true) == true) {
            ChannelLogs.logger().warn(getName() + decodeString(1769176485, 1769171609, key) + isOpen())
            return
        }

        ChannelLogs.logger().warn(getName() + decodeString(1769176486, 1769147502, key), t)
        error.set(t)
    }

    private fun runFlushLoop() {
        val key = 29615761379547L.toInt()
        ChannelLogs.logger().debug(
            decodeString(-1961884904, 1961857633, key) + channelName + decodeString(-1961884905, -1961866846, key)
        )
        try {
            // The loop ends once an error is stored or the thread is interrupted; both are checked
            // at least once a second.
            loop@while (error.get() == null) {
                if (Thread.currentThread().isInterrupted) break@loop
                ChannelLogs.logger().takeIf { it.isTraceEnabled }?.trace(getName() + decodeString(-1961884906, -1961863916, key))
                // The one-second timeout lets the loop check its exit conditions again when there
                // is no traffic. On timeout first is null.
                val first = queue.poll(1000, TimeUnit.MILLISECONDS)

                ChannelLogs.logger().takeIf { it.isTraceEnabled }?.trace(
                    getName() + decodeString(-1961884907, -1961880411, key) + queue.size
                )

                // Sleeping after the first item arrives groups writes that come in during
                // flushInterval into one batch. An interrupt here raises InterruptedException and
                // ends the loop.
                Thread.sleep(flushInterval.toLong(DurationUnit.MILLISECONDS))

                drainAndWrite(first)
                // Keeps writing while more data arrived during the last write, without sleeping
                // between batches.
                while (queue.isNotEmpty() && error.get() == null) {
                    drainAndWrite()
                }
            }
        } catch (ex: InterruptedException) {
            ChannelLogs.logger().takeIf { it.isDebugEnabled }?.debug(getName() + decodeString(-1961884908, -1961870157, key))
        } catch (t: Throwable) {
            ChannelLogs.logger().error(getName() + decodeString(-1961884909, -1961870460, key) + t.message, t)
        }

        ChannelLogs.logger().takeIf { it.isDebugEnabled }?.debug(getName() + decodeString(-1961884910, 1961865118, key))
    }

    init {
        // The thread is a daemon, so it does not keep the JVM alive, and it runs with the highest
        // thread priority.
        val flushThread = thread(
            start = true,
            isDaemon = true,
            contextClassLoader = null,
            name = decodeString(-2120761463, 2120776168, 104219502210137L.toInt()) + channelName,
            priority = Thread.MAX_PRIORITY
        ) {
            runFlushLoop()
        }
        // Ties stopping the flush thread to the end of the lifetime given to the constructor.
        lifetime.onTerminationIfAlive { awaitFlushThread(flushThread) }
    }

    companion object {
        /**
         * Seven per-position keys used in turn, by index modulo 7, when the table chunks are
         * unpacked.
         */
        private val chunkKeys = intArrayOf(95, 10, 104, 101, 14, 60, 57)
        private val encodedStrings: Array<String?>
        private val decodedStrings = arrayOfNulls<String>(32)

        // Unpacks the length-prefixed string table.
        init {
            // Each chunk's length comes from the character before it. Every character is XORed
            // with mask XOR chunkKeys[i % 7], and the result is interned. A second pass follows
            // with its own data, a mask of 103 and a first chunk length of 55. This block must not
            // call decodeString, because decodeTable is initialized later in the companion.
            val strings = arrayOfNulls<String>(32)
            var count = 0
            var data = ""
            var length = data.length
            var chunkLength = 8
            var position = -1
            var mask = 59
            var lastBlock = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var charIndex = 0
                do {
                    chars[charIndex] = (chars[charIndex].code xor (mask xor chunkKeys[charIndex % 7])).toChar()
                    charIndex++
                } while (charIndex < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < length) {
                    chunkLength = data[position].code
                    continue
                }
                if (lastBlock) {
                    break
                }
                data = ""
                length = data.length
                chunkLength = 55
                position = -1
                mask = 103
                lastBlock = true
            }
            encodedStrings = strings
        }

        // Resolves a table entry by its keys and caches the result.
        private fun decodeString(slotKey: Int, seedKey: Int, key: Int): String {
            // The low 16 bits of slotKey XOR key XOR the constant pick the slot, so each call
            // site's key pair fixes which entry is read. Only the first decode of a slot does the
            // work; later calls return the cached string.
            val index = (slotKey xor key xor -0x2C2C) and 0xFFFF
            val str = decodedStrings[index]
            if (str != null) {
                return str
            }
            val charArray = encodedStrings[index]!!.toCharArray()
            val tableIndex = charArray[0].code and 0xFF
            // The first stored character's low byte indexes decodeTable to get an offset; 228 is
            // used when that index is past the table's end.
            val offset = if (tableIndex < decodeTable.size) decodeTable[tableIndex].toInt() and 0xFF else 228
            val seed = seedKey xor key
            // Each of the two seed bytes, minus the offset, is wrapped into 0..255. For example, a
            // low byte of 10 with an offset of 20 gives -10 + 256 = 246.
            var evenKey = (seed and 0xFF) - offset
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((seed and 0xFFFF) ushr 8) - offset
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in charArray.indices) {
                if (position % 2 == 0) {
                    charArray[position] = (charArray[position].code xor evenKey).toChar()
                    // Even and odd positions keep separate running keys. Each key is rotated right
                    // by 3 within 8 bits and XORed with the character just decoded; for example, a
                    // key of 1 rotates to 32.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor charArray[position].code) and 0xFF
                } else {
                    charArray[position] = (charArray[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor charArray[position].code) and 0xFF
                }
            }
            val str2 = String(charArray).intern()

            decodedStrings[index] = str2
            return str2
        }

        /**
         * Indexed by a character's low byte, 0 to 255. Entries are read as unsigned with and 0xFF.
         */
        private val decodeTable = byteArrayOf(
            -1, 96, 12, 24, -73, -125, -50, -47, -55, 126, -2, -20, 45, -94, -30, -24,
            79, 91, -43, -93, -77, 125, -12, -124, -91, -44, 21, 52, 124, 49, 98, 97,
            0, -64, -19, 11, -86, 94, 75, -62, 53, 82, 63, -45, 68, 1, 17, 123,
            61, 23, 36, 95, -65, -40, -67, -54, -80, 85, 34, 2, 67, 103, -95, -127,
            -108, 74, 33, 27, -69, -42, 6, -70, -107, 22, 73, -78, -101, -74, -36, 100,
            78, 104, 88, -112, 93, -41, -89, 29, -48, 80, 50, -6, -100, 47, -8, -111,
            -53, 86, 107, 99, -18, 42, 111, -72, -32, -98, 92, 40, 62, 76, 4, -106,
            -128, 112, 38, 15, 54, 70, 55, -33, 110, -122, 35, 72, -61, -38, -26, -120,
            65, 9, -71, -59, -22, -68, 105, -105, 118, 14, -75, -126, -52, 116, -84, 108,
            56, 60, -35, 122, -57, 69, 113, 81, 101, -104, 59, 20, 77, -97, 66, -92,
            -113, -87, -7, -27, 115, 30, -115, 5, -66, -39, 44, -76, 32, 102, -83, -51,
            58, -99, -5, 28, -17, -21, 37, -82, 57, -15, 127, -25, -29, -109, -14, -114,
            -46, 25, 8, -3, 39, 121, -90, 7, -9, -34, -58, 90, -60, 83, 19, 117,
            119, -85, -10, 41, 120, -79, 114, 16, 84, -81, -4, 48, 87, 13, 26, -103,
            -13, 89, -123, -119, -16, -96, 71, -117, 10, 31, 3, -56, -110, -49, -63, -116,
            -37, -31, -88, -23, 46, 18, 109, -102, 43, 51, -11, -118, -121, 64, 106
        )

    }

}
