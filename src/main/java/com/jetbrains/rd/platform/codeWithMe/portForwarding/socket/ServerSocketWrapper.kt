/*
 * Accepts local TCP connections on a server socket and relays each one's bytes to and from a
 * remote destination through an RdConnection in the forwarded-port model. start() binds the socket
 * according to the port strategy, publishes the listening address in rdPortState, and then starts
 * a daemon accept thread. Each accepted client gets a nested lifetime, its own single-thread
 * scheduler and an RdConnection: a reader thread forwards the client's bytes, model signals write
 * incoming bytes back, and half-close signals are relayed both ways. The reader starts only once
 * the remote side fires ready. Ending the wrapper lifetime closes the server socket, which stops
 * the accept loop and ends every connection lifetime nested under it.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.DebugTrafficInfo
import com.jetbrains.codeWithMe.model.PortStrategy
import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.codeWithMe.model.RdPortState
import com.jetbrains.codeWithMe.model.RdSocketAddress
import com.jetbrains.codeWithMe.model.SocketState
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.readable
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.scheduler
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.toRdSocketAddress
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.toSocketAddress
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.valueOrThrow
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import io.opentelemetry.api.metrics.LongCounter
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.UUID
import kotlin.concurrent.thread

/**
 * The lifetime passed in owns the server socket, the accept thread and every per-connection
 * lifetime. Only the first seven characters of uniqueId are used, as a suffix for the telemetry
 * counter names.
 */
internal class ServerSocketWrapper(private val lifetime: Lifetime, val rdPort: RdForwardedPort, uniqueId: String) {

  companion object {
    // Per-position masks used when unpacking the packed string table.
    private val TABLE_MASKS = intArrayOf(90, 51, 4, 8, 109, 80, 35)

    // Substitution table selected by the first character of an encoded string.
    private val CHAR_KEYS = intArrayOf(
      100, 169, 135, 230, 57, 238, 137, 119, 55, 9,
      134, 16, 84, 94, 241, 145, 182, 113, 56, 117,
      229, 5, 50, 105, 198, 227, 184, 49, 102, 92,
      175, 82, 15, 223, 143, 177, 122, 250, 213, 201,
      83, 151, 155, 60, 164, 48, 205, 53, 58, 107,
      168, 207, 47, 242, 158, 91, 76, 24, 112, 23,
      160, 149, 34, 173, 19, 67, 176, 61, 123, 216,
      81, 106, 236, 224, 93, 33, 116, 6, 90, 185,
      79, 244, 179, 181, 43, 95, 72, 42, 31, 131,
      165, 215, 74, 111, 78, 255, 235, 214, 40, 220,
      66, 101, 30, 231, 20, 226, 249, 27, 194, 18,
      14, 197, 64, 65, 190, 234, 22, 245, 26, 172,
      221, 13, 200, 85, 186, 150, 187, 46, 203, 77,
      129, 195, 88, 159, 69, 128, 124, 96, 219, 199,
      132, 144, 11, 248, 138, 157, 99, 178, 59, 233,
      25, 212, 4, 254, 29, 240, 104, 193, 115, 246,
      253, 45, 163, 7, 239, 146, 8, 86, 206, 136,
      108, 2, 211, 1, 147, 161, 141, 98, 243, 70,
      120, 208, 75, 156, 174, 232, 68, 10, 192, 247,
      103, 237, 3, 80, 89, 51, 62, 126, 21, 118,
      125, 54, 218, 189, 121, 170, 142, 210, 52, 183,
      140, 97, 252, 73, 162, 127, 154, 130, 41, 35,
      17, 139, 37, 217, 188, 202, 38, 148, 166, 171,
      0, 228, 39, 36, 180, 196, 191, 87, 222, 28,
      209, 110, 153, 152, 71, 44, 109, 167, 63, 133,
      225, 12, 32, 204, 114, 251)

    /**
     * Both arrays have 67 slots. encodedStrings is filled once when the class is initialised, and
     * decodedStrings caches each entry lazily the first time it is decoded.
     */
    private val encodedStrings = arrayOfNulls<String>(67)
    private val decodedStrings = arrayOfNulls<String>(67)

    /**
     * The second unpack starts at the index returned by the first, so both blobs fill one
     * contiguous table instead of overwriting each other.
     */
    init {
      val count = unpackStrings("", 8, 32, 0)
      unpackStrings("", 23, 74, count)
    }

    val logger: Logger = Logger.getInstance(ServerSocketWrapper::class.java)

    // Splits a packed blob of length-prefixed entries into the encoded string table.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = -1
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor TABLE_MASKS[i % 7])).toChar()
        }
        encodedStrings[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        // The length char is read only after the end-of-blob check, so the final entry needs no
        // trailing length.
        length = packed[offset].code
      }
    }

    // Decodes an entry of the string table, caching the result.
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot comes from index, key and a fixed constant combined by XOR and cut to 16 bits.
      // Different call sites can therefore pass different pairs and still reach the same entry.
      val slot = (index xor key xor 0xffffb8b6.toInt()) and 0xffff
      // On a cache hit the method returns at once and the decoding below is skipped.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the entry's first char picks the substitution shift, so each entry has its
      // own starting offset.
      val shift = CHAR_KEYS[chars[0].code and 0xff]
      val mixed = seed xor key
      // Even and odd positions use separate running keys: the low and the high byte of seed XOR
      // key, each minus the shift and wrapped back into 0..255. For example, a low byte of 10 with
      // a shift of 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each char, its key rotates right by 3 bits within a byte and is XORed with the
          // decoded char. Every later char of the same parity therefore depends on all earlier
          // ones.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      return String(chars).intern().also { decodedStrings[slot] = it }
    }
  }

  private val name = uniqueId.take(7)
  private val meter = TelemetryManager.getMeter(RDCT)
  /**
   * Both counters are created once per wrapper. Sent counts bytes read from the local client, and
   * received counts bytes from the destination that are written back to the client.
   */
  private val sentBytesCounter: LongCounter = meter.counterBuilder(decodeString(-1589386791, -1589382701, 1589401964) + name)
    .setUnit(decodeString(-1589386786, 1589391725, 1589401964)).build()
  private val receivedBytesCounter: LongCounter = meter.counterBuilder(decodeString(-1589386785, 1589403298, 1589401964) + name)
    .setUnit(decodeString(-1589386788, 1589390492, 1589401964)).build()

  /**
   * Closing the server socket on termination makes a blocked accept() throw SocketException, which
   * ends the accept loop. If start() never ran, the serverSocket getter throws, and that error is
   * caught and logged as a warning.
   */
  init {
    lifetime.onTermination {
      logger.debug { decodeString(-46132855, -46135139, 46115109) }
      try {
        if (!serverSocket.isClosed) {
          serverSocket.close()
        }
      }
      catch (t: Throwable) {
        logger.warn(t)
      }
    }
  }

  /**
   * Both backing fields stay null until start(). The non-null getters throw IllegalStateException
   * if they are read before then.
   */
  private var _serverSocket: ServerSocket? = null
  private val serverSocket: ServerSocket
    get() = _serverSocket ?: error(decodeString(-867305635, -867320912, 867323874))

  private var _trafficThread: Thread? = null
  private val trafficThread: Thread
    get() = _trafficThread ?: error(decodeString(910202051, -910221757, -910218113))

  /**
   * Both timeouts are read from the Registry on every access, so a changed value applies to
   * sockets and connections created after the change.
   */
  private val acceptTimeout: Int get() = Registry.intValue(decodeString(-1730409517, -1730389193, 1730392930))
  private val clientConnectionTimeout: Int get() = Registry.intValue(decodeString(1991302863, -1991286077, -1991285135))


  /**
   * The order matters: createListeningSocket sets rdPortState, and both createListeningThread and
   * the log call read it with valueOrThrow. With ERROR_WHEN_BUSY a busy port throws here, before
   * any thread is created.
   */
  fun start() {
    val key = 161001493
    _serverSocket = createListeningSocket()
    _trafficThread = createListeningThread(serverSocket)
    logger.info(decodeString(-161019736, 161004165, key) + rdPort.rdPortState.valueOrThrow.readable() +
                decodeString(-161019729, 160997381, key) + rdPort.portNumber)
    trafficThread.start()
  }

  /**
   * The new socket is bound and its thread is created before the old socket is closed, so a failed
   * bind leaves the old listener running. Closing the old socket makes its accept loop exit. The
   * new thread's name is built from the state as it was before the change.
   */
  fun changeListeningSocket(newPort: Int) {
    val socket = createNewSocket(newPort)
    val thread = createListeningThread(socket)
    serverSocket.close()
    _serverSocket = socket
    _trafficThread = thread

    // The state update is posted to the event thread with any modality, so it runs even while a
    // modal dialog is open. It reads serverSocket only when it runs.
    application.invokeLater({
                              rdPort.rdPortState.set(
                                RdPortState(SocketState.LISTENING,
                                            (serverSocket.localSocketAddress as InetSocketAddress).toRdSocketAddress(),
                                            null))
                            }, ModalityState.any())
    // The new thread may start accepting before the posted state update has run.
    trafficThread.start()
  }

  /**
   * It binds to the host of the current published address, or to a fixed fallback host if no state
   * exists yet. Any bind failure propagates to changeListeningSocket.
   */
  private fun createNewSocket(port: Int): ServerSocket {
    return ServerSocket().apply {
      reuseAddress = true
      // A positive accept timeout lets the accepting thread re-check the lifetime periodically.
      if (acceptTimeout > 0) {
        soTimeout = acceptTimeout
      }
      val address = rdPort.rdPortState.valueOrNull?.socketAddress?.toSocketAddress()?.address
                    ?: Inet4Address.getByName(decodeString(1938723599, 1938733515, -1938740300))
      // A backlog of 1000 lets up to that many pending connections queue while the accept thread
      // hands each one to monitorOneConnection.
      bind(InetSocketAddress(address, port), 1000)
    }
  }

  private fun createListeningSocket(): ServerSocket {
    val portStrategy = rdPort.portStrategy
    // With no desired address, it falls back to a fixed host on the model's port number.
    val socketAddress = rdPort.desiredSocketAddress
                        ?: RdSocketAddress(decodeString(-232871263, 232877130, 232854041), rdPort.portNumber)

    return ServerSocket().apply {
      reuseAddress = true

      // A positive accept timeout lets the accepting thread re-check the lifetime periodically.
      if (acceptTimeout > 0) {
        soTimeout = acceptTimeout
      }
      try {
        bind(socketAddress.toSocketAddress(), 1000)
        // Unlike changeListeningSocket, the state is set directly on the calling thread.
        rdPort.rdPortState.set(
          RdPortState(SocketState.LISTENING,
                      socketAddress,
                      null))
      }
      catch (e: IOException) {
        when (portStrategy) {
          PortStrategy.REASSIGN_WHEN_BUSY -> {
            val address = socketAddress.toSocketAddress().address
            // Port 0 lets the OS choose a free port on the same host. The port actually chosen is
            // read back from localSocketAddress and published.
            bind(InetSocketAddress(address, 0), 1000)
            rdPort.rdPortState.set(RdPortState(SocketState.LISTENING,
                                               RdSocketAddress(address.hostAddress, (localSocketAddress as InetSocketAddress).port),
                                               null))
          }
          // The IOException is rethrown, so start() fails and no listening state is published.
          PortStrategy.ERROR_WHEN_BUSY -> throw e
        }
      }
    }
  }

  /**
   * This runs on the accept thread and only wires things up before returning. Reading from the
   * client happens on a separate thread that starts when ready fires.
   */
  private fun monitorOneConnection(clientSocket: Socket) {
    val key = -848220329
    val portNumber = rdPort.portNumber
    // A random UUID identifies this connection in the model and in every log line about it.
    val connectionId = UUID.randomUUID().toString()
    logger.debug {
      decodeString(848205811, -848220001, key) + clientSocket.port +
      decodeString(848205810, 848219493, key) + rdPort.rdPortState.valueOrThrow.readable() +
      decodeString(848205810, 848219493, key) + portNumber +
      decodeString(848205813, -848221541, key) + connectionId
    }

    // With a positive timeout, a read that waits too long throws SocketTimeoutException, and the
    // reader loop stops.
    if (clientConnectionTimeout > 0) {
      clientSocket.soTimeout = clientConnectionTimeout
    }

    // The connection lifetime ends when the wrapper lifetime ends, after a write failure, or once
    // both directions of the client socket are shut.
    val connectionLifetimeDefinition = lifetime.createNested()
    val connectionLifetime = connectionLifetimeDefinition.lifetime

    // Model callbacks for this connection run on its own scheduler, which ends with the connection
    // lifetime.
    val monitorScheduler = SingleThreadScheduler(connectionLifetime, decodeString(848205812, 848208652, key) + portNumber)

    val rdConnection = RdConnection(connectionId, clientSocket.port).apply {
      scheduler = monitorScheduler
    }

    // Bytes from the destination are written to the client. The counter is updated before the
    // write, so it also counts bytes whose write then fails. A write failure ends the whole
    // connection.
    rdConnection.toServerSocket.advise(connectionLifetime) {
      val adviseKey = 532412640
      logger.trace {
        decodeString(-532398005, -532405569, adviseKey) + it.counter +
        decodeString(-532398008, 532383142, adviseKey) + it.bytes.size +
        decodeString(-532398002, 532388677, adviseKey) + connectionId
      }
      try {
        receivedBytesCounter.add(it.bytes.size.toLong())
        clientSocket.getOutputStream().write(it.bytes)
      }
      catch (e: IOException) {
        logger.warn(decodeString(-532398007, 532400442, adviseKey) + connectionId)
        connectionLifetimeDefinition.terminate()
      }
    }

    // 1. we have to shutdown clientSocket.output when the destination socket's input is shutdown
    rdConnection.destinationSocketInputShutdown.advise(connectionLifetime) {
      val adviseKey = 838683038
      logger.debug {
        decodeString(-838668023, -838685643, adviseKey) + portNumber +
        decodeString(-838667984, 838675003, adviseKey) + connectionId
      }
      try {
        clientSocket.shutdownOutput()
        if (clientSocket.isInputShutdown || clientSocket.isClosed) {
          logger.debug {
            decodeString(-838668022, -838680341, adviseKey) + portNumber +
            decodeString(-838667984, 838675003, adviseKey) + connectionId
          }
          // Both halves are now shut, so nothing more can flow and the connection is torn down.
          connectionLifetimeDefinition.terminate()
        }
      }
      catch (t: Throwable) {
        // A failed shutdown is only logged and does not end the connection lifetime.
        logger.warn(decodeString(-838668021, -838696794, adviseKey) + portNumber +
                    decodeString(-838667984, 838675003, adviseKey) + connectionId, t)
      }
    }

    // 2. we have to shutdown clientSocket.input when the destination socket's output is shutdown
    rdConnection.destinationSocketOutputShutdown.advise(connectionLifetime) {
      val adviseKey = -1300525648
      logger.debug {
        decodeString(1300509986, -1300510438, adviseKey) + portNumber +
        decodeString(1300509982, -1300500971, adviseKey) + connectionId
      }
      try {
        clientSocket.shutdownInput()
        if (clientSocket.isOutputShutdown || clientSocket.isClosed) {
          logger.debug {
            decodeString(1300509987, -1300503641, adviseKey) + portNumber +
            decodeString(1300509982, -1300500971, adviseKey) + connectionId
          }
          // Same as the mirror case: once the output is also shut or the socket is closed, the
          // connection ends.
          connectionLifetimeDefinition.terminate()
        }
      }
      catch (t: Throwable) {
        logger.warn(decodeString(1300509984, 1300514087, adviseKey) + portNumber +
                    decodeString(1300509982, -1300500971, adviseKey) + connectionId, t)
      }
    }

    // On termination the client socket is closed, which makes a blocked read in the reader thread
    // fail. The connection is then removed from the model on the event thread.
    connectionLifetime.onTermination {
      val terminationKey = 1097580580
      logger.debug {
        decodeString(-1097566027, 1097565341, terminationKey) + clientSocket.port +
        decodeString(-1097566079, -1097588202, terminationKey) + rdPort.rdPortState.valueOrThrow.readable() +
        decodeString(-1097566079, -1097588202, terminationKey) + portNumber +
        decodeString(-1097566070, 1097573249, terminationKey) + connectionId
      }
      try {
        logger.debug { decodeString(-1097566022, -1097573982, terminationKey) + connectionId }
        if (!clientSocket.isClosed) {
          logger.trace { decodeString(-1097566021, -1097581914, terminationKey) + connectionId }
          clientSocket.close()
        }
      }
      catch (t: Throwable) {
        logger.error(t)
      }

      application.invokeLater { rdPort.connections.remove(rdConnection) }
    }

    val portForwardingThreadName = decodeString(848205815, 848223196, key) + connectionId
    // The reader is a daemon thread created unstarted. It must not run before the remote side
    // signals ready.
    val t = thread(start = false, isDaemon = true, name = portForwardingThreadName) {
      val threadKey = -1914622328
      logger.debug {
        decodeString(1914607124, 1914616116, threadKey) + portForwardingThreadName +
        decodeString(1914607125, 1914623096, threadKey)
      }
      // The 4096-byte buffer is reused for every read. take(readCount) copies the filled part, so
      // a payload already fired is not overwritten by the next read.
      val bufIn1 = ByteArray(4096)
      // readIndex numbers the fired chunks 0, 1, 2 and so on for traffic debugging.
      var readIndex = 0
      while (connectionLifetime.isAlive) {
        try {
          logger.trace { decodeString(1914607122, 1914625427, threadKey) + connectionId }
          val readCount = clientSocket.getInputStream().read(bufIn1)
          // -1 means the client closed its output, which ends forwarding in this direction.
          if (readCount == -1) {
            logger.debug { decodeString(1914607123, -1914629000, threadKey) + connectionId }
            break
          }
          else if (readCount == 0) {
            logger.error(decodeString(1914607120, -1914625486, threadKey) + connectionId)
            break
          }
          else {
            sentBytesCounter.add(readCount.toLong())
          }

          logger.trace {
            decodeString(1914607121, -1914630480, threadKey) + readIndex +
            decodeString(1914607118, 1914618998, threadKey) + readCount +
            decodeString(1914607142, -1914614483, threadKey) + connectionId
          }
          rdConnection.toDestinationSocket.fire(DebugTrafficInfo(readIndex, bufIn1.take(readCount).toByteArray()))
          ++readIndex
        }
        catch (e: SocketTimeoutException) {
          // clientSocket has a timeout; stop waiting
          logger.debug {
            decodeString(1914607119, 1914608727, threadKey) + clientSocket.soTimeout +
            decodeString(1914607116, 1914619674, threadKey) + connectionId
          }
          break
        }
        catch (e: IOException) {
          val msg = e.message ?: decodeString(1914607117, 1914633722, threadKey)
          logger.warn(decodeString(1914607114, -1914630247, threadKey) + e.javaClass +
                      decodeString(1914607115, 1914612038, threadKey) + msg +
                      decodeString(1914607112, -1914634071, threadKey) + connectionId)
          // Any read failure ends the loop, and the half-close signals below still fire.
          break
        }
        catch (t: Throwable) {
          logger.error(decodeString(1914607113, 1914630260, threadKey) + connectionId, t)
          break
        }
      }

      logger.debug { decodeString(1914607110, 1914616000, threadKey) + connectionId }
      // 1. we have to shutdown destinationSocket.output when clientSocket.inputStream is shutdown
      rdConnection.acceptedConnectionSocketInputShutdown.fire(Unit)
      // The output side is only reported when the client socket is actually closed, for example by
      // connection termination. An end of stream on its own leaves the client's output open for
      // data still coming back.
      if (clientSocket.isClosed) {
        logger.debug { decodeString(1914607111, 1914614430, threadKey) + connectionId }
        // 2. we have to shutdown destinationSocket.input when clientSocket.outputStream is shutdown
        rdConnection.acceptedConnectionSocketOutputShutdown.fire(Unit)
      }
      logger.debug(decodeString(1914607108, -1914611110, threadKey) + portForwardingThreadName +
                   decodeString(1914607109, 1914606038, threadKey))
    }

    // ready starts the reader thread, so no client bytes are sent before the destination side
    // exists.
    rdConnection.ready.advise(connectionLifetime) {
      logger.debug { decodeString(-50563136, -50562301, 50581322) + connectionId }
      t.start()
    }

    logger.debug {
      decodeString(848205814, 848230052, key) + clientSocket.port +
      decodeString(848205810, 848219493, key) + rdPort.rdPortState.valueOrThrow.readable() +
      decodeString(848205810, 848219493, key) + portNumber +
      decodeString(848205817, -848212750, key) + connectionId
    }
    // The model list is changed on the event thread with any modality, matching the state updates
    // above.
    application.invokeLater({ rdPort.connections.add(rdConnection) }, ModalityState.any())
  }

  /**
   * The thread name uses the state published at creation time. The loop runs only while the
   * wrapper lifetime is alive.
   */
  private fun createListeningThread(socket: ServerSocket): Thread {
    val key = 1298466902
    val portNumber = rdPort.portNumber
    val threadName = decodeString(-1298484999, -1298487195, key) + rdPort.rdPortState.valueOrThrow.readable() +
                     decodeString(-1298485005, -1298470300, key) + portNumber
    return thread(start = false, isDaemon = true, name = threadName) {
      val threadKey = -640981177
      logger.info(decodeString(640999372, 640996082, threadKey) + rdPort.rdPortState.valueOrThrow.readable() +
                  decodeString(640999394, 640976245, threadKey) + portNumber)
      while (lifetime.isAlive) {
        try {
          // accept() blocks for at most acceptTimeout when that value is positive. A timeout just
          // loops again so the lifetime is checked once more.
          val clientSocket = socket.accept()
          if (lifetime.isAlive) {
            logger.trace {
              decodeString(640999375, -640984894, threadKey) + clientSocket.port +
              decodeString(640999394, 640976245, threadKey) + rdPort.rdPortState.valueOrThrow.readable() +
              decodeString(640999394, 640976245, threadKey) + portNumber
            }
            monitorOneConnection(clientSocket)
          }
          else {
            // The lifetime ended while accepting; close the incoming connection ourselves
            logger.trace { decodeString(640999374, 640994625, threadKey) }
            // A connection accepted after the lifetime ended is closed instead of forwarded.
            clientSocket.close()
          }
        }
        catch (e: SocketTimeoutException) {
          continue
        }
        catch (e: SocketException) {
          // Closing the server socket, whether on termination or in changeListeningSocket, makes
          // accept() throw SocketException, which ends this loop.
          logger.warn(decodeString(640999345, -640993783, threadKey), e)
          break
        }
        catch (t: Throwable) {
          logger.error(t)
          break
        }
      }
      // The socket is closed on every exit path, including after an unexpected error.
      try {
        if (!socket.isClosed) {
          socket.close()
        }
      }
      catch (t: Throwable) {
        logger.warn(t)
      }
      logger.info(decodeString(640999344, -640986884, threadKey) + rdPort.rdPortState.valueOrThrow.readable() +
                  decodeString(640999394, 640976245, threadKey) + portNumber)
    }
  }
}
