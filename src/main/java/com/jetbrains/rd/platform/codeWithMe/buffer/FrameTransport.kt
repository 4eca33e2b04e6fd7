/*
 * Reads and writes length-prefixed frames over a ByteChannel and hands incoming frames and read
 * failures to consumers through two stages. startWriting launches a coroutine that parses frames
 * from the channel into an unlimited frameQueue and puts any failure into errorQueue, closing both
 * queues when the loop ends. A consumer either pulls control frames directly with receiveFrame,
 * which needs startWriting first and start not yet called, or calls start to copy both queues into
 * shared flows that onFrame and onError subscribers collect. Buffers of up to 64 KiB come from
 * thread-local pools, so a small frame's bytes are only valid until that thread's next read. Log
 * and name texts come from a string table that the companion builds once and decodeString unmasks
 * lazily.
 */
package com.jetbrains.rd.platform.codeWithMe.buffer

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.jetbrains.rd.platform.codeWithMe.buffer.AckFrame
import com.jetbrains.rd.platform.codeWithMe.buffer.ControlFrame
import com.jetbrains.rd.platform.codeWithMe.buffer.Frame
import com.jetbrains.rd.platform.codeWithMe.transport.buffer.frames.FrameParser
import com.jetbrains.rd.platform.codeWithMe.transport.buffer.frames.UnexpectedFrameException
import com.jetbrains.rd.platform.codeWithMe.channel.ChannelHandle
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

/** Transport which works on frames (see [Frame]). */
internal class FrameTransport(
  private val lifetime: Lifetime,
  channelName: String,
  private val channel: ByteChannel,
) : Transport, ChannelHandle {
  /**
   * The property would otherwise compile to a getter named getName(), which would clash with the
   * getName() override below; the JVM name keeps the two apart.
   */
  @get:JvmName("transportName")
  val name: String =
    decodeString(-1530504390 + -(-7148).toChar().code, 1530504390 + (-3958).toChar().code, 44514571620757L.toInt()) +
      channelName

  /**
   * Shared by all instances: the string table, the logger, accessors for an outside read loop,
   * size limits and the per-thread buffer pools.
   */
  companion object {
    /**
     * Masked table entries, filled once by the init block and only read afterwards by
     * decodeString.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache with the same number of slots as encodedStrings; a slot stays null until decodeString
     * first unmasks it, then holds the interned result.
     */
    private val decodedStrings: Array<String?>

    // Builds the encoded string table read by decodeString().
    init {
      // Up to 40 entries; count is the next free slot.
      val strings = arrayOfNulls<String>(40)
      var count = 0
      var data = ""
      var dataLength = data.length
      // Length of the first part of each blob; every later part is preceded by one char whose code
      // gives its length.
      var partLength = 8
      var position = -1
      // Base XOR value for the current blob; the second blob uses a different base.
      var xorBase = 41
      var lastBlob = false
      while (true) {
        // Steps past the length char; for the first part this moves position from -1 to 0.
        position++
        val part = data.substring(position, position + partLength).toCharArray()
        for (j in part.indices) {
          // Per-char mask cycles through seven values by index within the part and is combined
          // with xorBase.
          val mask = when (j % 7) { 0 -> 110; 1 -> 18; 2 -> 109; 3 -> 41; 4 -> 80; 5 -> 13; else -> 57 }
          part[j] = (part[j].code xor (xorBase xor mask)).toChar()
        }
        strings[count++] = String(part).intern()
        // Moves position onto the next part's length char; if it is at or past the end, the blob
        // is used up.
        position += partLength
        if (position < dataLength) {
          partLength = data[position].code
          continue
        }
        // Both blobs are read, so the table is complete.
        if (lastBlob) {
          break
        }
        // Switches to the second blob with its own first-part length and base, then loops once
        // more.
        data = ""
        dataLength = data.length
        partLength = 42
        position = -1
        xorBase = 84
        lastBlob = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(40)
    }

    /**
     * One logger for all instances; every message is prefixed with the instance name so several
     * transports can be told apart.
     */
    internal val logger: Logger = Logger.getInstance(FrameTransport::class.java)

    // Accessors through which ConnectionLoop runs a transport's read loop.
    internal fun getChannel(owner: FrameTransport): ByteChannel = owner.channel
    /**
     * Returns a frame whose buffer may share this thread's pooled buffer, with the same reuse
     * limits as readFrameFromChannel.
     */
    internal fun readFrameOf(owner: FrameTransport): Frame? = owner.readFrameFromChannel()
    internal suspend fun sendFrameOf(owner: FrameTransport, frame: Frame) = owner.sendFrame(frame)
    internal suspend fun sendErrorOf(owner: FrameTransport, t: Throwable) = owner.sendError(t)
    /**
     * Exposes the raw queues so an outside loop can feed or drain them.
     */
    internal fun getFrameChannel(owner: FrameTransport): NamedChannel<Frame> = owner.frameQueue
    internal fun getErrorChannel(owner: FrameTransport): NamedChannel<Throwable> = owner.errorQueue

    /**
     * Size of each per-thread buffer. Writes whose header plus data fit, and reads whose data
     * fits, avoid a new allocation.
     */
    private const val POOLED_BUFFER_SIZE = 64 * 1024

    /**
     * The length prefix is a single 4-byte Int.
     */
    private const val HEADER_SIZE = Int.SIZE_BYTES

    /**
     * Upper bound on a length read from the wire, so a bad header cannot trigger an allocation of
     * up to Int.MAX_VALUE bytes.
     */
    private const val MAX_FRAME_SIZE = 300_000_000

    /**
     * Each thread gets its own buffers, so reads and writes on different threads never share one.
     */
    private val headerBuffers =
      ThreadLocal.withInitial {
        ByteBuffer.allocate(POOLED_BUFFER_SIZE)
      }
    private val frameBuffers =
      ThreadLocal.withInitial {
        ByteBuffer.allocate(POOLED_BUFFER_SIZE)
      }

    /** Decodes an entry of the string table once and caches it. */
    private fun decodeString(index: Int, salt: Int, seed: Int): String {
      // Derives the table slot from index and seed, keeping the low 16 bits.
      val slot = (index xor seed xor 0xffffe6b0.toInt()) and 0xffff
      // Unmasks only on first use; later calls return the cached, interned string.
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first stored char picks a starting offset from this 256-entry table; any value not
        // listed maps to the final default.
        val start = when (chars[0].code and 0xff) {
          0 -> 183; 1 -> 198; 2 -> 21; 3 -> 15; 4 -> 181; 5 -> 71; 6 -> 42; 7 -> 17
          8 -> 204; 9 -> 66; 10 -> 178; 11 -> 95; 12 -> 12; 13 -> 31; 14 -> 169; 15 -> 255
          16 -> 34; 17 -> 205; 18 -> 215; 19 -> 22; 20 -> 194; 21 -> 137; 22 -> 80; 23 -> 135
          24 -> 75; 25 -> 35; 26 -> 234; 27 -> 226; 28 -> 59; 29 -> 54; 30 -> 53; 31 -> 192
          32 -> 139; 33 -> 173; 34 -> 168; 35 -> 217; 36 -> 210; 37 -> 195; 38 -> 55; 39 -> 242
          40 -> 174; 41 -> 229; 42 -> 87; 43 -> 233; 44 -> 190; 45 -> 254; 46 -> 25; 47 -> 249
          48 -> 208; 49 -> 121; 50 -> 145; 51 -> 43; 52 -> 102; 53 -> 60; 54 -> 156; 55 -> 24
          56 -> 243; 57 -> 77; 58 -> 237; 59 -> 162; 60 -> 41; 61 -> 220; 62 -> 129; 63 -> 152
          64 -> 4; 65 -> 89; 66 -> 232; 67 -> 78; 68 -> 244; 69 -> 212; 70 -> 189; 71 -> 250
          72 -> 48; 73 -> 45; 74 -> 136; 75 -> 99; 76 -> 248; 77 -> 18; 78 -> 104; 79 -> 74
          80 -> 238; 81 -> 92; 82 -> 56; 83 -> 11; 84 -> 223; 85 -> 103; 86 -> 79; 87 -> 57
          88 -> 116; 89 -> 86; 90 -> 123; 91 -> 97; 92 -> 49; 93 -> 62; 94 -> 125; 95 -> 247
          96 -> 73; 97 -> 241; 98 -> 37; 99 -> 175; 100 -> 225; 101 -> 96; 102 -> 214; 103 -> 186
          104 -> 88; 105 -> 1; 106 -> 236; 107 -> 157; 108 -> 203; 109 -> 140; 110 -> 138; 111 -> 13
          112 -> 90; 113 -> 153; 114 -> 16; 115 -> 180; 116 -> 245; 117 -> 146; 118 -> 2; 119 -> 151
          120 -> 47; 121 -> 191; 122 -> 100; 123 -> 61; 124 -> 179; 125 -> 122; 126 -> 130; 127 -> 200
          128 -> 119; 129 -> 50; 130 -> 188; 131 -> 67; 132 -> 10; 133 -> 6; 134 -> 253; 135 -> 3
          136 -> 5; 137 -> 36; 138 -> 38; 139 -> 44; 140 -> 105; 141 -> 149; 142 -> 167; 143 -> 106
          144 -> 161; 145 -> 218; 146 -> 109; 147 -> 8; 148 -> 84; 149 -> 120; 150 -> 63; 151 -> 83
          152 -> 231; 153 -> 112; 154 -> 155; 155 -> 199; 156 -> 107; 157 -> 111; 158 -> 28; 159 -> 110
          160 -> 239; 161 -> 148; 162 -> 197; 163 -> 209; 164 -> 171; 165 -> 134; 166 -> 170; 167 -> 172
          168 -> 40; 169 -> 141; 170 -> 30; 171 -> 124; 172 -> 158; 173 -> 23; 174 -> 127; 175 -> 196
          176 -> 85; 177 -> 160; 178 -> 147; 179 -> 118; 180 -> 101; 181 -> 72; 182 -> 19; 183 -> 201
          184 -> 224; 185 -> 133; 186 -> 128; 187 -> 202; 188 -> 240; 189 -> 52; 190 -> 9; 191 -> 81
          192 -> 176; 193 -> 98; 194 -> 51; 195 -> 14; 196 -> 216; 197 -> 115; 198 -> 70; 199 -> 64
          200 -> 165; 201 -> 132; 202 -> 20; 203 -> 177; 204 -> 211; 205 -> 144; 206 -> 221; 207 -> 131
          208 -> 29; 209 -> 185; 210 -> 27; 211 -> 187; 212 -> 150; 213 -> 91; 214 -> 235; 215 -> 58
          216 -> 94; 217 -> 126; 218 -> 164; 219 -> 227; 220 -> 154; 221 -> 207; 222 -> 82; 223 -> 230
          224 -> 228; 225 -> 26; 226 -> 143; 227 -> 68; 228 -> 32; 229 -> 117; 230 -> 76; 231 -> 69
          232 -> 213; 233 -> 113; 234 -> 184; 235 -> 222; 236 -> 182; 237 -> 108; 238 -> 219; 239 -> 7
          240 -> 46; 241 -> 159; 242 -> 163; 243 -> 252; 244 -> 114; 245 -> 93; 246 -> 193; 247 -> 33
          248 -> 251; 249 -> 246; 250 -> 206; 251 -> 166; 252 -> 65; 253 -> 39; 254 -> 0
          else -> 142
        }
        // Salt and seed together give two key bytes: the low byte for even positions and the next
        // byte for odd ones.
        val mixed = salt xor seed
        // The offset is subtracted and wrapped into 0..255; for example, a low byte of 10 with
        // start 20 gives -10, then 246.
        var evenKey = (mixed and 0xff) - start
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - start
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys, so each key depends on every earlier
        // decoded char at the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 (0x01 becomes 0x20) and mixes in the char just
            // decoded.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Satisfies the interface method by returning the transport name, prefix included.
   */
  override fun getName(): String = name

  /**
   * Shared flows have no replay or buffer, so an emit with no collector is dropped, and with
   * collectors it suspends until each has taken the entry.
   */
  private val frameFlow = NamedFlow<Frame>(
    decodeString(-1530504390 + -(-7143).toChar().code, -1530635460 - -(-16892).toChar().code, 44514571620757L.toInt()),
    MutableSharedFlow(),
  )
  /**
   * Unlimited capacity, so the read loop's send never waits for a consumer.
   */
  private val frameQueue = NamedChannel<Frame>(
    decodeString(-1530504390 + -(-7142).toChar().code, 1530504390 + (-3284).toChar().code, 44514571620757L.toInt()),
    Channel(Channel.UNLIMITED),
  )

  private val errorFlow = NamedFlow<Throwable>(
    decodeString(-1530504390 + -(-7145).toChar().code, 1530504390 + (-7888).toChar().code, 44514571620757L.toInt()),
    MutableSharedFlow(),
  )
  private val errorQueue = NamedChannel<Throwable>(
    decodeString(-1530504390 + -(-7144).toChar().code, -1530504390 + -(-7015).toChar().code, 44514571620757L.toInt()),
    Channel(Channel.UNLIMITED),
  )

  /**
   * Set once by start; after that receiveFrame is refused and late subscribers get a warning.
   */
  private val readerStarted: AtomicBoolean = AtomicBoolean(false)
  private val writerStarted: AtomicBoolean = AtomicBoolean(false)
  private val isReaderStarted get() = readerStarted.get()
  private val isWriterStarted get() = writerStarted.get()

  /**
   * A channel accepts only one invokeOnClose handler, so these are the only close hooks these
   * queues can have.
   */
  init {
    frameQueue.channel.invokeOnClose {
      onFrameChannelClosed(it)
    }
    errorQueue.channel.invokeOnClose {
      onErrorChannelClosed(it)
    }
  }

  /** Writes frame to the channel. */
  override fun writeFrame(frame: Frame) {
    // Seed shared by every decodeString call in this method; each salt then picks and unmasks one
    // table entry.
    val key = 72699329289367L.toInt()

    // Frame is serialised as a 4-bytes length followed by frame data.
    frame.buffer.rewind()
    // Rewinding first means the whole frame is sent even if its buffer was read before; for 100
    // data bytes bufferSize becomes 104.
    val frameDataSize = frame.buffer.remaining()
    val bufferSize = HEADER_SIZE + frameDataSize
    logger.trace {
      name + decodeString(1582145970 - 10116, -1582145970 - -(-26287).toChar().code, key) + frameDataSize +
        decodeString(1582145970 - 10117, 1582145970 - 15265, key)
    }

    // The slice starts at the pooled buffer's position 0 and is limited to exactly the header plus
    // data, so writeAll sends no trailing bytes; larger frames get a fresh buffer.
    val byteBuffer =
      if (bufferSize <= POOLED_BUFFER_SIZE) {
        frameBuffers.get().slice().also { buffer ->
          buffer.limit(bufferSize)
        }
      } else {
        ByteBuffer.allocate(bufferSize)
      }

    // ByteBuffer's default big-endian order is what readFrameFromChannel expects when it calls
    // getInt on the header.
    byteBuffer.putInt(frameDataSize)
    byteBuffer.put(frame.buffer)
    // Both puts advanced the position to the end; rewinding makes the whole prefix and data
    // writable.
    byteBuffer.rewind()

    // A closed channel drops the frame with only a trace message, while a write that starts but
    // cannot finish throws.
    if (!channel.isOpen) {
      logger.trace { name + decodeString(1582145970 - 10118, -1582145970 - -29425, key) }
      return
    }

    val writeAllSuccessful = channel.writeAll(byteBuffer)
    if (!writeAllSuccessful) {
      throw IllegalStateException(name + decodeString(1582145970 - 10119, 1582145970 - 24624, key))
    }
  }

  /**
   * Registers [handler] to consume a flow of [Frame]s filtered by given [filter].
   */
  override fun onFrame(
    lifetime: Lifetime,
    filter: (Frame) -> Boolean,
    handler: (Frame) -> Unit,
  ) {
    // Each call starts its own collector, so every subscriber sees each frame emitted while it is
    // collecting and applies its own filter.
    subscribeToFlow(lifetime, frameFlow, filter, handler)
  }

  /**
   * Registers [handler] to consume a flow of [Throwable]s.
   */
  override fun onError(
    lifetime: Lifetime,
    handler: (Throwable) -> Unit,
  ) {
    subscribeToFlow(lifetime, errorFlow, handler = handler)
  }

  /**
   * Starts forwarding the queued frames and errors to their flows. Does nothing if already started.
   */
  override fun start() {
    val key = 41883979478562L.toInt()
    // Only the first caller wins the compare-and-set; later calls just warn.
    if (!readerStarted.compareAndSet(false, true)) {
      logger.warn(name + decodeString(541581240 + 12491, -541581240 + -(-29396).toChar().code, key))
      return
    }
    // Each forwarder drains its queue until that queue is closed and empty.
    forwardToFlow(frameQueue, frameFlow)
    forwardToFlow(errorQueue, errorFlow)
  }

  /**
   * Suspends till next [ControlFrame] arrives. Skips [AckFrame]s.
   */
  @Throws(UnexpectedFrameException::class)
  override suspend fun receiveFrame(): ControlFrame {
    val key = 137223205406515L.toInt()
    // Without the read loop nothing would ever reach frameQueue, so receive would wait forever.
    if (!isWriterStarted) {
      throw IllegalStateException(decodeString(999670890 + 23847, 999670890 + (-18062).toChar().code, key))
    }

    // Once the forwarders run they would race this call for queue entries, so direct receiving is
    // only allowed before start.
    if (isReaderStarted) {
      throw IllegalStateException(decodeString(999670890 + 23846, -999670890 + -(-28411).toChar().code, key))
    }

    // Suspends until the read loop queues a frame; after the queue is closed and emptied, receive
    // throws instead.
    val frame = frameQueue.channel.receive()
    if (frame is ControlFrame) {
      logger.trace { name + decodeString(999670890 + 23853, -999670890 - 19891, key) + frame }
      return frame
    }
    // Ignore ack frames
    if (frame is AckFrame) {
      // Ack frames are dropped by calling again, with one more suspended call for each ack in a
      // row.
      return receiveFrame()
    }
    // Any frame that is neither control nor ack ends the wait with the expected type and the frame
    // received.
    throw UnexpectedFrameException(ControlFrame::class.java, frame)
  }

  /**
   * Starts write loop. Does nothing if already started.
   */
  override fun startWriting() {
    val key = 64060682866976L.toInt()
    logger.debug { name + decodeString(-1245689280 - -(-21178).toChar().code, 1245689280 - 25983, key) }
    if (!channel.isOpen) {
      throw IllegalStateException(
        name + decodeString(-1245689280 - -(-21177).toChar().code, -1245689280 - -19175, key) + channel,
      )
    }
    // A second call logs and returns, so at most one read loop ever runs per transport.
    if (!writerStarted.compareAndSet(false, true)) {
      logger.info(name + decodeString(-1245689280 - -(-21176).toChar().code, -1245689280 - -19581, key))
      return
    }
    // The loop runs on the IO dispatcher and is cancelled when the transport's lifetime ends.
    lifetime.launch(Dispatchers.IO) {
      // Moves frames read from the channel to the frame queue; a failure goes to the error queue.
      try {
        // Ends when the channel closes or when a header cannot be fully read, in which case the
        // read returns null.
        while (channel.isOpen) {
          val frame = readFrameFromChannel() ?: break
          sendFrame(frame)
        }
      } catch (e: Exception) {
        // Only Exceptions reach subscribers; an Error passes through after the finally block.
        sendError(e)
      } finally {
        // Closing lets frames already queued still be received, then ends the forwarders' loops,
        // and runs the close handlers with a null cause.
        frameQueue.channel.close()
        errorQueue.channel.close()
      }
    }
  }

  /**
   * Reads a frame from [channel].
   *
   * Returned frame [Frame.buffer] is a slice of the original frame buffer.
   * Note that the content of this buffer is going to alter on next read call or on next write call when original
   * frame buffer will be reused.
   * To avoid buffer corruption, the client should consume returned value before the next I/O operation.
   *
   * If an exception occurs during reading, it will be thrown to the caller.
   * If channel is closed before the frame header is read, it will return null.
   */
  private fun readFrameFromChannel(): Frame? {
    val key = 105897928410407L.toInt()
    // Rewinding lets every read start the pooled buffer at position 0 and use it for both the
    // header and a small frame body.
    val headerByteBuffer = headerBuffers.get().apply { rewind() }
    // Avoid mutating original headerByteBuffer
    val headerBufferSlice = headerByteBuffer.slice().apply { limit(HEADER_SIZE) }

    // A closed channel or a short header both give null, which the read loop treats as a normal
    // end.
    if (!channel.isOpen) {
      logger.warn(name + decodeString(-1214756760 - 9434, 1214756760 + 10853, key))
      return null
    }
    val headerReadSuccessfully = channel.readAll(headerBufferSlice)
    if (!headerReadSuccessfully) {
      logger.warn(name + decodeString(-1214756760 - 9435, 1214756760 - 9203, key))
      return null
    }

    headerByteBuffer.rewind()
    // Reads bytes 0 to 3 of the pooled buffer, which the slice has just filled.
    val frameSize = headerByteBuffer.int
    // Lengths must lie in 0..MAX_FRAME_SIZE; anything else throws and, in the read loop, goes to
    // the error queue.
    if (frameSize < 0) {
      throw IllegalStateException(name + decodeString(-1214756760 - 9436, -1214756760 - -4102, key) + frameSize)
    }
    if (frameSize > MAX_FRAME_SIZE) {
      throw IllegalStateException(
        name + decodeString(-1214756760 - 9437, -1214756760 - 12731, key) + frameSize +
          decodeString(-1214756760 - 9438, -1214756760 - 1650, key),
      )
    }

    // A 16-byte frame, for example, is read into the same pooled buffer from position 0,
    // overwriting the header already parsed; a 100,000-byte frame gets a new array.
    val frameBuffer =
      if (frameSize <= POOLED_BUFFER_SIZE) {
        headerByteBuffer.rewind()
        // We don't need header buffer after we parsed its value and can reuse it.
        headerByteBuffer
      } else {
        ByteBuffer.allocate(frameSize)
      }

    // Using `slice()` to avoid mutation of `frameBuffer`
    val frameByteBufferSlice = frameBuffer.slice().apply { limit(frameSize) }

    // Unlike the header, a short body is an error, since the length was already promised.
    val frameReadSuccessfully = channel.readAll(frameByteBufferSlice)
    if (!frameReadSuccessfully) {
      throw IllegalStateException(name + decodeString(-1214756760 - 9440, 1214756760 - 6586, key) + frameSize)
    }

    // The slice handed to the parser holds exactly frameSize bytes from position 0.
    frameBuffer.rewind()
    val frameBufferSlice = frameBuffer.slice().apply { limit(frameSize) }
    // The parsed frame keeps pointing into this buffer; for pooled sizes the next read on this
    // thread overwrites its bytes.
    val frame = FrameParser.parse(frameBufferSlice)
    logger.trace { name + decodeString(-1214756760 - 9393, -1214756760 - 16965, key) + frame }
    return frame
  }

  /**
   * Suspends execution until frame was successfully sent to the queue.
   */
  private suspend fun sendFrame(frame: Frame) = sendToChannel(frameQueue, frame)

  /**
   * Suspends execution until failure was successfully sent to the error queue.
   */
  private suspend fun sendError(t: Throwable) = sendToChannel(errorQueue, t)

  /**
   * Suspends execution until entry was successfully sent to the queue.
   */
  private suspend fun <T> sendToChannel(
    target: NamedChannel<T>,
    entry: T,
  ) {
    val key = 132036325578484L.toInt()
    logger.trace {
      name + decodeString(-440919480 + -(-22045).toChar().code, 440919480 + (-13753).toChar().code, key) +
        target.name + decodeString(-440919480 + -(-22046).toChar().code, -441050550 - -(-4572).toChar().code, key) +
        entry
    }
    // Both queues are unlimited, so this only fails when the queue is already closed.
    target.channel.send(entry)
  }

  /**
   * Permits to consume incoming entries of [flow] that pass [filter].
   *
   * Logs a warning if subscribing after reading loop is started.
   */
  private fun <T : Any> subscribeToFlow(
    lifetime: Lifetime,
    flow: NamedFlow<T>,
    filter: (T) -> Boolean = { true },
    handler: (T) -> Unit,
  ) {
    val key = 9346063955889L.toInt()
    logger.debug { decodeString(-215085870 - 31664, 215085870 + (-30445).toChar().code, key) + flow.name }
    // Entries emitted before this collector starts are not replayed, so a late subscriber can miss
    // them.
    if (isReaderStarted) {
      logger.warn(name + decodeString(-215085870 - 31661, -215085870 - 25288, key))
    }
    // The collector lives in the subscriber's lifetime, not the transport's, and stops when that
    // lifetime ends.
    lifetime.launch(Dispatchers.IO) {
      // The handler runs on an IO thread; a slow handler holds up the forwarder's emit for every
      // other subscriber too.
      flow.flow.filter { filter(it) }.collect { handler(it) }
    }
  }

  /**
   * Resends all incoming entries from the queue to the shared flow.
   */
  private fun <T> forwardToFlow(
    queue: NamedChannel<T>,
    flow: NamedFlow<T>,
  ) {
    lifetime.launch(Dispatchers.IO) {
      // Iteration ends once the queue is closed and drained, or when the transport lifetime
      // cancels the coroutine.
      for (entry in queue.channel) {
        // With no collectors the entry is dropped; otherwise this waits until each collector has
        // taken it.
        flow.flow.emit(entry)
      }
    }
  }

  /**
   * Runs when frameQueue is closed; e is the close cause, which is null after the read loop's
   * plain close().
   */
  private fun onFrameChannelClosed(e: Throwable?) {
    val key = 16393144647307L.toInt()
    logger.debug { name + decodeString(745526160 + 1166, 745526160 + 7619, key) + e }
  }

  /**
   * Same as onFrameChannelClosed but for errorQueue, which the read loop closes at the same time.
   */
  private fun onErrorChannelClosed(e: Throwable?) {
    val key = 66614556253277L.toInt()
    logger.debug { name + decodeString(386525430 - 11819, -386525430 - -17321, key) + e }
  }
}
