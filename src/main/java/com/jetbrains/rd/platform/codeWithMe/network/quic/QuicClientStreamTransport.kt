/*
 * Runs the client side of a QUIC connection to one peer over a shared datagram socket, using the
 * native quiche library on a single dedicated daemon thread. Socket callbacks queue the peer's
 * datagrams and post to wakeupQueue. On each pass the thread feeds those datagrams to quiche,
 * advances myConnectionState (EmptyValue, then ClosedValue once established, then CancelledValue
 * or FailedValue), moves stream data into receivedQueue, writes toSendQueue bytes to stream 4, and
 * flushes outgoing packets to the peer. The thread owns the native connection and frees it when it
 * exits, and lifetime termination joins it. Log and protocol strings come from a table that the
 * companion object decodes and caches.
 */
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.sync.CancelledValue
import com.jetbrains.rd.platform.codeWithMe.sync.ClosedValue
import com.jetbrains.rd.platform.codeWithMe.sync.EmptyValue
import com.jetbrains.rd.platform.codeWithMe.sync.FailedValue
import com.jetbrains.rd.platform.codeWithMe.sync.SynchronizedProperty
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * The lifetime bounds both socket subscriptions and the worker thread; hostName and idleTimeout
 * are used only when the native connection is created.
 */
class QuicClientStreamTransport(private val lifetime: Lifetime,
                            private val localSocket: IDatagramSocketWrapper,
                            private val peer: InetSocketAddress,
                            private val hostName: String,
                            private val idleTimeout: Duration): QuicStreamTransport() {
  /**
   * Used as the prefix of every log line, so messages from transports to different peers can be
   * told apart.
   */
  override val name: String = decode(-1672191060 - -16115, 1672191060 - 8706, 127283978630914L.toInt()) + peer

  /**
   * Native quiche connection handle, assigned in init before the thread starts and freed in the
   * thread's finally block; after creation only the quic thread touches it.
   */
  private val connection: PointerByReference

  /**
   * Written only by the quic thread and by the termination handler.
   */
  private val myConnectionState = SynchronizedProperty()

  /**
   * Filled by the socket callback thread and drained by the quic thread, so it must be a
   * concurrent queue.
   */
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>() // threadsafe

  /**
   * Each element is a fresh copy of one stream read, so later reads into the shared buffer cannot
   * alter it.
   */
  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * Drained in order; any unsent remainder is pushed back to the front, so byte order on the
   * stream is kept.
   */
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * Only the presence of an element matters; the values are never read, and each one ends one wait
   * early.
   */
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()  // awakes the quic forever cycle
  /**
   * Throws at construction if the socket has no local address yet.
   */
  private val localSockAddress = localSocket.localAddress!!.quicheSockAddr
  private val peerSockAddr = peer.quicheSockAddr

  override val connected: SynchronizedProperty
    get() = myConnectionState

  init {
    val stringKey = 127283978630914L.toInt()
    // Logs every transition; the previous value is passed as nullable because the first
    // notification may have none.
    myConnectionState.adviseWithPrev(lifetime) { oldState, newState ->
      logger.info(describeStateChange(oldState.asNullable, newState))
    }

    // Only packets from the configured peer reach the connection, and the datagram is queued
    // before the wakeup so the woken thread finds it.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { realBytes ->
      val lambdaKey = 50105832202690L.toInt()
      logger.trace {
        name + decode(743691180 + 24768, 743691180 + (-25503).toChar().code, lambdaKey) + peer.printToString() +
          decode(743691180 + 24769, -743691180 - 18430, lambdaKey) + realBytes.size
      }
      socketReceivedDatagrams.add(peer to realBytes)
      wakeupQueue.add(true)
    }
    // Packets from any other address are only logged and then dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { address, datagramBytes ->
      val lambdaKey = 79821085224774L.toInt()
      logger.trace {
        name + decode(-881970030 - -18002, -881970030 - -2941, lambdaKey) + address.printToString() +
          decode(-881970030 - -18007, 881970030 - 8348, lambdaKey) + datagramBytes.size
      }
    }
    // Makes the first poll return at once, so the thread sends its first packets without waiting
    // for a timeout.
    wakeupQueue.add(true) // empty message to start the loop

    // Created before the thread is started, so the thread always sees an assigned handle.
    connection = quicConnection()
    logger.trace { name + decode(-1672191060 - -16112, 1672191060 - 20623, stringKey) }
    // Daemon thread at priority 10, so it does not keep the JVM alive.
    val quicThread = thread(isDaemon = true,
                            name = decode(-1672191060 - -16113, -1672191060 - -(-29379).toChar().code, stringKey) + peer,
                            priority = 10) {
      quicThread()
    }
    // The loop checks the lifetime after every wait, and the wait lasts at most the quiche timeout
    // or one second, so the join does not hang on a stale connection; the state is set to
    // cancelled only after the thread has been joined.
    lifetime.onTermination {
      val lambdaKey = 19185747793063L.toInt()
      logger.trace { name + decode(128841810 + (-14158).toChar().code, -128841810 + -(-7584).toChar().code, lambdaKey) }
      ThreadUtil.gracefullyJoinThread(quicThread)
      myConnectionState.assignIfChanged(CancelledValue)
    }
  }

  /**
   * Builds the connection with a random 16-byte source connection ID, a config using the idle
   * timeout, and two supported application protocols.
   */
  private fun quicConnection(): PointerByReference {
    val stringKey = 41130873968473L.toInt()
    val scid = Random.nextBytes(16)
    val config = QuicheConfig()
    config.setCommonSensibleOptions(idleTimeout)
    val protos = arrayOf(
      decode(-2027783970 + -(-2539).toChar().code, -2027783970 + -(-14055).toChar().code, stringKey),
      decode(-2027783970 + -(-2538).toChar().code, 2027783970 + (-13899).toChar().code, stringKey)
    )
    config.setSupportedProtocols(protos)

    // The local and peer socket addresses are passed with their native sizes so quiche can record
    // the path.
    return Quiche.library.quiche_connect(
      hostName,
      scid,
      NativeSize(scid.size.toLong()),
      localSockAddress.quicheSockAddr,
      localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr,
      peerSockAddr.nativeSize,
      config.pointer
    )
  }

  /**
   * Runs until the state stops running or the lifetime ends; each pass waits, feeds input, fires
   * timers, updates state, reads streams, writes pending data and flushes packets.
   */
  private fun quicThread() {
    val stringKey = 47658186811095L.toInt()
    // Native memory backing quiche_send_info, reused for every send and cleared when the thread
    // exits.
    val receiveBytesMemory = Memory(512L)
    // the normal exit and the exceptional exits log different messages
    var completed = false
    try {
      // One 64 KiB buffer serves both stream reads and outgoing packets; this works because each
      // use copies its bytes out before the buffer is reused.
      val receiverBuffer = ByteBuffer.allocate(65536)
      // Receives the one-byte fin flag from each stream read.
      val receiverBufferShort = ByteBuffer.allocate(1)
      logger.info(name + decode(1229698740 + 15504, 1229698740 - 8390, stringKey))
      loop@ while (SynchronizedProperty.isRunning(myConnectionState)) {

        logger.trace {
          name + decode(1229698740 + 15503, 1229698740 + 471, stringKey) +
            Quiche.library.quiche_conn_timeout_as_millis(connection) +
            decode(1229698740 + 15502, 1229698740 + 14594, stringKey)
        }

        // A negative timeout is replaced by one second, so the loop still re-checks the lifetime
        // and state at least once a second.
        val waitNanosTimeout = Quiche.library.quiche_conn_timeout_as_nanos(connection)
            .let { if (it < 0) 1_000_000_000L else it }
        // Returns on the first wakeup or when the timeout ends; pending wakeups pile up, so each
        // one causes another pass.
        wakeupQueue.poll(waitNanosTimeout, TimeUnit.NANOSECONDS)

        // The lifetime is checked again after the wait because it may have ended while the thread
        // was blocked.
        if (!lifetime.isNotAlive && SynchronizedProperty.isRunning(myConnectionState)) {
          // this thread is the only user of connection refs, so it is safe to occupy
          // Feed the received datagrams to the connection
          while (true) {
            // The destructured address is only logged; the recv info always describes the
            // configured peer, which is correct because only that peer's packets are queued.
            val (peer, data) = socketReceivedDatagrams.poll() ?: break
            logger.trace {
              name + decode(1229698740 + 15531, 1229698740 + 7910, stringKey) + peer.printToString() +
                decode(1229698740 + 15530, -1229698740 - 7362, stringKey) + QuicheCommon.toNativeSize(data.size)
            }

            // 1. put packet to recv bytes
            val info = quiche_recv_info(
              peerSockAddr.quicheSockAddr, peerSockAddr.size(),
              localSockAddress.quicheSockAddr, localSockAddress.size()
            )

            val byteBuffer = ByteBuffer.wrap(data)
            // The result is checked by assertQuicheError; any exception thrown there leaves the
            // loop through the Throwable handler and sets FailedValue.
            val result = Quiche.library.quiche_conn_recv(connection, byteBuffer, QuicheCommon.toNativeSize(data.size), info)
              .toLong()
            QuicheCommon.assertQuicheError(decode(1229698740 + 15529, 1229698740 - 7744, stringKey), result)
          }
          // Called on every pass, whether the wait ended by timeout or by a wakeup.
          Quiche.library.quiche_conn_on_timeout(connection)

          // EmptyValue means the handshake has not yet finished; it becomes ClosedValue as soon as
          // quiche reports the connection established.
          if (myConnectionState.value == EmptyValue) {
            val isEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
            logger.trace { name + decode(1229698740 + 15528, -1229698740 - 3270, stringKey) + isEstablished }
            if (isEstablished)
              myConnectionState.set(ClosedValue)
          }

          // When quiche closes the connection, one that had been established ends as cancelled,
          // and one that never got past EmptyValue ends as failed with a timeout exception; any
          // other state keeps looping until isRunning stops it.
          if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
            val value = myConnectionState.value
            when (value) {
              ClosedValue -> {
                myConnectionState.set(CancelledValue)
                break@loop
              }
              EmptyValue -> {
                myConnectionState.set(FailedValue(QuicTimeoutException(decode(1229698740 + 15527, 1229698740 + 3160, stringKey))))
                break@loop
              }
              else -> {

              }
            }
          }

          // Streams are read only while the state counts as connected.
          if (SynchronizedProperty.isConnected(myConnectionState)) {
            val readable = Quiche.library.quiche_conn_readable(connection)
            try {
              while (true) {
                val streamId = LongByReference()
                if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(readable, streamId))) break
                // Reads up to 64 KiB from the stream into the shared buffer and writes the fin
                // flag into the one-byte buffer.
                val received = Quiche.library.quiche_conn_stream_recv(
                  connection, streamId.value, receiverBuffer,
                  QuicheCommon.toNativeSize(receiverBuffer.capacity()), receiverBufferShort
                ).toLong()
                QuicheCommon.assertQuicheError(decode(1229698740 + 15526, 1229698740 + 1800, stringKey), received)
                logger.trace {
                  name + decode(1229698740 + 15525, -1229698740 - 14686, stringKey) + streamId.value + " " + received +
                    decode(1229698740 + 15524, 1229698740 - 5979, stringKey)
                }
                // Copies just the bytes read, e.g. a 1200-byte read queues a 1200-byte array.
                receivedQueue.add(receiverBuffer.array().copyOf(received.toInt()))
                // the fin flag of the stream closes the connection
                if (QuicheCommon.toBoolean(receiverBufferShort.get(0))) {
                  logger.info(name + decode(1229698740 + 15523, 1229698740 + 4408, stringKey))
                  val closeResult = Quiche.library.quiche_conn_close(
                    connection, QuicheCommon.toByte(true), 0L, Pointer.NULL, QuicheCommon.toNativeSize(0)
                  )
                  // A failed close is only logged; the state still becomes cancelled.
                  if (closeResult < 0) {
                    logger.warn(decode(1229698740 + 15522, -1229698740 - 3587, stringKey) +
                                QuicheCommon.getQuicheErrorName(closeResult))
                  }
                  myConnectionState.set(CancelledValue)
                  break
                }
              }
            }
            finally {
              // Freed in finally so the native iterator is released even when a read throws.
              Quiche.library.quiche_stream_iter_free(readable)
            }
          }

          val isEstablished = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          val isInEarlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
          logger.trace {
            name + decode(1229698740 + 15521, 1229698740 - 10983, stringKey) + isEstablished +
              decode(1229698740 + 15520, -1229698740 - 11339, stringKey) + isInEarlyData
          }
          // Data may be written during early data as well as after the handshake.
          if (isEstablished || isInEarlyData) {
            // pending outgoing data goes to stream 4
            while (true) {
              // Every chunk goes to stream 4 without fin, so the stream stays open.
              val bytes = toSendQueue.poll() ?: break
              val written = Quiche.library.quiche_conn_stream_send(
                connection, 4L, bytes, QuicheCommon.toNativeSize(bytes.size), QuicheCommon.toByte(false)
              ).toLong()
              // Done means quiche took nothing, so the chunk is returned to the front of the queue
              // and writing stops until the next pass.
              if (QuicheCommon.isQuicheErrDone(written)) {
                logger.trace { decode(1229698740 + 15519, 1229698740 + 2223, stringKey) + bytes.size }
                addToSendQueue(bytes)
                break
              }
              QuicheCommon.assertQuicheError(decode(1229698740 + 15518, -1229698740 - 6972, stringKey), written)
              // Quiche reporting more bytes written than it was given is treated as an I/O error.
              if (written > bytes.size) {
                throw IOException(decode(1229698740 + 15517, 1229698740 - 5035, stringKey) + written +
                                  decode(1229698740 + 15516, -1229698740 - -13450, stringKey) + bytes.size)
              }
              // A partial write puts the unsent tail back at the front: with 1000 bytes and 600
              // written, 400 bytes are queued and taken again on the next poll; a zero-byte write
              // stops the loop.
              if (written < bytes.size) {
                logger.trace {
                  name + decode(1229698740 + 15547, -1229698740 - 12630, stringKey) + written +
                    decode(1229698740 + 15546, -1229698740 - 7714, stringKey) + bytes.size
                }
                addToSendQueue(bytes.copyOfRange(written.toInt(), bytes.size))
                if (written == 0L) break
              }
            }
          }

          // flush outgoing packets until quiche has nothing more to send
          while (true) {
            // Resets the position left by an earlier read; the length is passed to quiche
            // separately as the capacity.
            receiverBuffer.rewind()
            logger.trace {
              name + decode(1229698740 + 15545, -1229698740 - 17961, stringKey) + receiverBuffer.capacity() +
                decode(1229698740 + 15544, -1229698740 - 14455, stringKey) + receiverBuffer.printToString()
            }
            val sendInfo = quiche_send_info(receiveBytesMemory)
            // Each call writes at most one packet into the buffer, and sendInfo receives its path
            // details.
            val written = Quiche.library.quiche_conn_send(
              connection, receiverBuffer, QuicheCommon.toNativeSize(receiverBuffer.capacity()), sendInfo
            ).toLong()
            logger.trace {
              name + decode(1229698740 + 15543, -1229698740 - -13816, stringKey) + written +
                decode(1229698740 + 15542, 1229698740 + 8563, stringKey)
            }
            // Done means there are no more packets to send, and it is how this flush loop normally
            // exits back to the wait.
            if (QuicheCommon.isQuicheErrDone(written)) continue@loop
            QuicheCommon.assertQuicheError(decode(1229698740 + 15541, 1229698740 + 4691, stringKey), written)
            logger.trace {
              name + decode(1229698740 + 15540, -1229698740 - 7682, stringKey) + written +
                decode(1229698740 + 15539, -1229698740 - 16026, stringKey)
            }
            try {
              logger.trace {
                name + decode(1229698740 + 15538, -1229698740 - 17378, stringKey) + written +
                  decode(1229698740 + 15537, 1229698740 - 10329, stringKey) + localSocket.localAddress.printToString() +
                  decode(1229698740 + 15536, 1229698740 + 7817, stringKey) + peer.printToString()
              }
              // Sends a copy of just the packet bytes to the peer.
              localSocket.send(receiverBuffer.array().copyOf(written.toInt()), peer)
            }
            catch (e: IOException) {
              // A failed send is only logged, and flushing goes on with the next packet.
              logger.warn(name + decode(1229698740 + 15533, 1229698740 - 12602, stringKey) + e.message, e)
            }
          }
        }
        else {
          // Reached when the lifetime has ended or the state has stopped running during the wait.
          logger.info(name + decode(1229698740 + 15501, 1229698740 + 7874, stringKey) + myConnectionState.value +
                      decode(1229698740 + 15500, -1229698740 - 17608, stringKey) + lifetime.isAlive)
          break
        }
      }
      // Set only when the loop ends by its condition or by a break, never after an exception.
      completed = true
    } catch (e: InterruptedException) {
      // An interrupt is logged, and the state is left as it was.
      logger.info(name + decode(1229698740 + 15563, 1229698740 - 7241, stringKey))
    }
    catch (t: Throwable) {
      logger.warn(name + decode(1229698740 + 15561, -1229698740 - 8475, stringKey) + t.message, t)
      // Any other error is published as the failure so observers of the state see the cause.
      myConnectionState.set(FailedValue(t))
    } finally {
      // The only place the native connection is freed; nothing may use the handle after this
      // point.
      Quiche.library.quiche_conn_free(connection)
      receiveBytesMemory.clear()
      logger.info(name + if (completed) decode(1229698740 + 15532, -1229698740 - -2949, stringKey)
                         else decode(1229698740 + 15562, 1229698740 + 2490, stringKey))
    }
  }

  /**
   * Pushes to the front so a requeued remainder is sent before newer data, and posts a wakeup so
   * the next pass tries again at once.
   */
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  /**
   * Holds the string table that the instance code reads through decode.
   */
  companion object {
    // per-character keys used to unpack the string table
    private val CHAR_KEYS = intArrayOf(99, 3, 14, 104, 105, 3, 21)

    // start offsets for decoding an entry, chosen by the low byte of its first character
    private val SHIFTS = intArrayOf(
      40, 255, 133, 147, 20, 195, 60, 154, 249, 242, 68, 54, 39, 47, 31, 150,
      226, 38, 6, 108, 157, 18, 194, 27, 5, 115, 42, 82, 227, 100, 69, 122,
      64, 201, 140, 78, 236, 160, 186, 77, 131, 141, 106, 107, 237, 52, 196, 247,
      166, 93, 239, 59, 21, 223, 197, 254, 97, 123, 22, 125, 58, 79, 207, 94,
      228, 72, 96, 173, 56, 90, 144, 10, 19, 57, 138, 206, 1, 50, 34, 74,
      25, 136, 53, 240, 120, 109, 149, 170, 225, 156, 45, 65, 172, 119, 128, 135,
      232, 124, 89, 23, 26, 167, 126, 87, 158, 3, 15, 67, 214, 253, 209, 230,
      246, 169, 176, 127, 13, 88, 211, 153, 4, 208, 28, 49, 43, 55, 44, 71,
      134, 84, 12, 229, 118, 248, 46, 250, 24, 174, 233, 95, 143, 66, 161, 238,
      185, 221, 224, 102, 113, 202, 175, 216, 235, 191, 163, 234, 103, 81, 75, 151,
      217, 181, 76, 99, 180, 83, 17, 205, 35, 220, 63, 219, 80, 203, 132, 2,
      11, 187, 121, 241, 73, 130, 200, 37, 171, 243, 36, 111, 184, 210, 162, 62,
      0, 112, 117, 7, 101, 188, 148, 168, 245, 231, 182, 212, 8, 252, 104, 192,
      9, 145, 14, 16, 159, 142, 177, 198, 215, 33, 183, 204, 146, 85, 29, 155,
      41, 193, 222, 32, 165, 86, 98, 91, 129, 189, 48, 110, 70, 178, 92, 179,
      213, 105, 61, 244, 199, 164, 137, 51, 139, 116, 30, 152, 114, 251, 218, 190
    )

    /**
     * Filled once in init by unpackStrings and read only by decode.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache with the same indices as encodedStrings, filled the first time each entry is decoded.
     */
    private val decodedStrings: Array<String?>

    init {
      // Both unpack calls share this 60-slot table; the second continues at the slot the first
      // returns.
      val table = arrayOfNulls<String>(60)
      val count = unpackStrings("", 8, 5, table, 0)
      unpackStrings("", 33, 12, table, count)
      encodedStrings = table
      decodedStrings = arrayOfNulls(60)
    }

    // splits length-prefixed chunks of data into the table, returns the next free slot
    private fun unpackStrings(data: String, firstLength: Int, xorKey: Int, table: Array<String?>, offset: Int): Int {
      var count = offset
      var start = 0
      var chunkLength = firstLength
      while (true) {
        val chars = data.substring(start, start + chunkLength).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (xorKey xor CHAR_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        // Each chunk takes the next slot, and count is the slot after the last one written.
        table[count++] = String(chars).intern()
        start += chunkLength
        // The loop stops when the read position reaches the end of the data.
        if (start >= data.length) break
        chunkLength = data[start].code
        start++
      }
      return count
    }

    // decodes one entry of the string table and caches the result
    private fun decode(index: Int, salt: Int, key: Int): String {
      val slot = (index xor key xor 0x5598) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = SHIFTS[chars[0].code and 0xff]
        val mixed = salt xor key
        // Subtraction is wrapped into 0..255, e.g. a low byte of 0x10 minus a shift of 0x20 gives
        // -16, which becomes 240.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and mixes in the decoded character, so each
            // character's key depends on the one two places before it.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      // Returns the cached string, so repeated calls for the same slot decode only once.
      return decodedStrings[slot]!!
    }
  }
}

/**
 * File-level logger used by the transport for its trace, info and warn output.
 */
private val logger = Logger.getInstance(QuicClientStreamTransport::class.java)
