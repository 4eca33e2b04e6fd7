/*
 * Bridges each connection of a forwarded port, as modeled in the rd protocol, to a local TCP
 * socket on the loopback address. The constructor subscribes to the port's connections and starts
 * one daemon thread per connection, which runs monitorConnection with that connection's lifetime
 * and a scheduler shared by the whole port. monitorConnection opens the socket and wires the
 * protocol's data and half-close signals to socket writes and shutdowns. It then fires ready and
 * blocks reading the socket, forwarding chunks as numbered packets until end of stream, an error,
 * a timeout or the end of the lifetime. On every exit path after the connect attempt it fires both
 * destination shutdown signals, and all log texts and counter names come from a string table that
 * the companion decodes on demand and caches.
 */
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.registry.Registry
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.codeWithMe.model.DebugTrafficInfo
import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.readable
import com.jetbrains.rd.platform.codeWithMe.portForwarding.utils.setScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.threading.SingleThreadScheduler
import io.opentelemetry.api.metrics.Meter
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.concurrent.thread

/**
 * One instance serves one RdForwardedPort; its lifetime bounds the scheduler, the subscriptions
 * and every connection thread it starts.
 */
internal class SocketWrapperForPort(
  private val lifetime: Lifetime,
  private val rdPort: RdForwardedPort,
) {
  companion object {
    // per-position masks of the packed string table
    private val PACKED_MASKS = intArrayOf(7, 16, 106, 100, 72, 21, 56)

    // key shift chosen by the first char of an encoded entry
    private val KEY_SHIFTS = intArrayOf(
      87, 105, 129, 7, 139, 35, 151, 5, 89, 247, 250, 33, 57, 17, 251, 130,
      174, 167, 162, 95, 234, 163, 0, 209, 213, 96, 155, 15, 168, 176, 182, 115,
      254, 228, 112, 230, 37, 170, 110, 41, 40, 58, 137, 154, 132, 102, 156, 60,
      32, 92, 181, 69, 48, 222, 80, 116, 82, 51, 50, 218, 117, 225, 81, 199,
      84, 104, 180, 232, 243, 229, 173, 16, 210, 72, 224, 148, 118, 190, 90, 54,
      245, 131, 126, 136, 186, 56, 178, 128, 153, 135, 214, 215, 100, 187, 124, 159,
      25, 206, 113, 73, 249, 99, 212, 67, 39, 207, 38, 11, 91, 61, 127, 184,
      26, 166, 201, 12, 152, 223, 78, 88, 235, 34, 75, 157, 237, 233, 226, 83,
      161, 194, 141, 236, 147, 191, 208, 185, 175, 241, 177, 28, 98, 9, 248, 252,
      107, 45, 29, 204, 62, 65, 77, 55, 27, 220, 216, 109, 202, 217, 149, 164,
      42, 138, 231, 255, 74, 253, 198, 172, 242, 122, 3, 193, 121, 76, 211, 79,
      36, 2, 97, 197, 14, 146, 4, 221, 103, 240, 219, 23, 59, 111, 70, 119,
      192, 24, 142, 108, 179, 47, 49, 20, 94, 6, 145, 183, 68, 64, 52, 125,
      200, 150, 66, 143, 238, 63, 244, 239, 13, 44, 205, 31, 169, 21, 134, 189,
      71, 246, 114, 140, 101, 195, 196, 144, 43, 123, 46, 22, 171, 18, 8, 227,
      160, 106, 86, 19, 203, 165, 158, 10, 30, 1, 133, 53, 188, 85, 93, 120,
    )

    /**
     * Built once when the companion is initialized; decryptedStrings caches decoded forms at the
     * same index, and both tables hold 56 slots, so any index decryptString computes must stay
     * below 56.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decryptedStrings = arrayOfNulls<String>(56)

    private val logger: Logger = Logger.getInstance(Companion::class.java)

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(56)
      // The second part is written starting at the count the first call returns, so the two parts
      // fill consecutive slots.
      val count = unpackPart("", 8, 111, strings, 0)
      unpackPart("", 50, 82, strings, count)
      return strings
    }

    // Splits a packed part into masked entries; every entry after the first is preceded by its length char
    private fun unpackPart(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        var i = 0
        do {
          // Each char is xored with the part key combined with a mask that repeats every seven
          // positions; the do-while decodes at least one char per entry.
          chars[i] = (chars[i].code xor (key xor PACKED_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        into[count++] = String(chars).intern()
        offset += length
        if (offset >= packed.length) return count
        // The char right after an entry carries the next entry's length as its code.
        length = packed[offset].code
        offset++
      }
    }

    // Lazily decodes the table entry selected by the call-site keys and caches it
    private fun decryptString(id: Int, keyMix: Int, seed: Int): String {
      // The index is the low 16 bits of id xor seed xor a fixed constant.
      val index = (id xor seed xor 0xffff88d4.toInt()) and 0xffff
      // Each entry is decoded once; later calls return the cached string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The shift is picked through KEY_SHIFTS by the low byte of the first char's code.
        val shift = KEY_SHIFTS[chars[0].code and 0xff]
        val key = keyMix xor seed
        // The two 8-bit keys come from the low byte and the second byte of keyMix xor seed, each
        // reduced by the shift and wrapped into 0..255; for example a byte of 10 with a shift of
        // 30 gives -20, which becomes 236.
        var evenKey = (key and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((key and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each char is decoded, its key is rotated right by three bits within a byte and
            // xored with that decoded char, so every key depends on the previous char of the same
            // parity and the chars must be processed in order.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  private val meter: Meter = TelemetryManager.getMeter(RDCT)
  /**
   * The sent counter adds bytes read from the local socket, and the received counter adds bytes
   * written to it.
   */
  private val sentBytesCounter = meter.counterBuilder(decryptString(962357408, 962341728, -962338698)).setUnit(decryptString(962357409, 962356359, -962338698)).build()
  private val receivedBytesCounter = meter.counterBuilder(decryptString(962357414, -962339187, -962338698)).setUnit(decryptString(962357415, 962336268, -962338698)).build()

  init {
    logger.info(decryptString(962357412, -962349962, -962338698) + rdPort.portNumber)

    // Logs the port state on each change for as long as the port's lifetime lasts.
    rdPort.rdPortState.advise(lifetime) {
      logger.debug {
        decryptString(1567128755, 1567101638, -1567099835) + rdPort.rdPortState.valueOrNull?.readable()
      }
    }

    // a single worker scheduler shared by all connections of this port
    val incomingSignalsScheduler = SingleThreadScheduler(lifetime, decryptString(962357413, 962363236, -962338698) + rdPort.portNumber)

    // view runs this block for each connection in the collection and ends connectionLifetime when
    // that connection goes away or the port's lifetime ends.
    rdPort.connections.view(lifetime) { connectionLifetime, _ , rdConnection ->

      logger.debug {
        decryptString(-1626273266, -1626272918, 1626243837) + rdConnection.connectionId + decryptString(-1626273279, -1626270223, 1626243837) + rdConnection.clientInitiatedPortNumber
      }
      // A thread per connection is needed because monitorConnection blocks on socket reads; as a
      // daemon it does not keep the JVM running.
      thread(isDaemon = true,
             name = decryptString(-1626273280, -1626274240, 1626243837) + rdPort.portNumber + decryptString(-1626273217, 1626273945, 1626243837) + rdConnection.connectionId
      ) {
        logger.info(decryptString(-850905804, 850901476, 850902467) + rdConnection.connectionId)
        monitorConnection(connectionLifetime, rdPort, rdConnection, incomingSignalsScheduler)
      }

      connectionLifetime.onTermination {
        logger.debug { decryptString(1784215048, -1784211832, -1784185096) + rdConnection.connectionId }
      }
    }
  }

  private fun monitorConnection(lifetime: Lifetime, port: RdForwardedPort, rdConnection: RdConnection, scheduler: IScheduler) {
    val portNumber = port.portNumber
    // The scheduler is set before any of the subscriptions below are registered.
    rdConnection.setScheduler(scheduler)

    val connectionId = rdConnection.connectionId
    val acceptedConnectionSocket = try {
      Socket(InetAddress.getLoopbackAddress(), portNumber)
    }
    catch (e: IOException) {
      logger.warn(decryptString(171604980, -171581362, -171576536) + portNumber + decryptString(171604981, 171595090, -171576536) + connectionId, e)

      // The local port could not be reached, so both shutdown signals are sent and ready never
      // fires for this connection.
      rdConnection.destinationSocketInputShutdown.fire(Unit)
      rdConnection.destinationSocketOutputShutdown.fire(Unit)
      return
    }

    logger.debug { decryptString(171604982, 171590891, -171576536) + portNumber + decryptString(171604983, -171601456, -171576536) + connectionId }

    // closing the socket ends a read that is still waiting when the connection ends
    lifetime.onTermination { acceptedConnectionSocket.close() }

    // A value of zero or less leaves the socket's default timeout; a positive value makes a read
    // with no data for that many milliseconds end forwarding through SocketTimeoutException.
    val socketReadTimeoutInMilliseconds = Registry.intValue(decryptString(171604976, 171579874, -171576536))
    if (socketReadTimeoutInMilliseconds > 0) {
      acceptedConnectionSocket.soTimeout = socketReadTimeoutInMilliseconds
    }

    // a half-closed side is forwarded; the socket is closed once both directions are shut down
    rdConnection.acceptedConnectionSocketInputShutdown.advise(lifetime) { _ ->
      try {
        logger.debug { decryptString(-992904581, 992906078, 992932484) + portNumber + decryptString(-992904580, -992921077, 992932484) + connectionId }
        // The other side has stopped sending, so only this socket's output is shut down while
        // reading from it can go on.
        acceptedConnectionSocket.shutdownOutput()
        if (acceptedConnectionSocket.isInputShutdown) {
          logger.debug { decryptString(-992904579, 992912300, 992932484) + portNumber + decryptString(-992904578, 992933368, 992932484) + connectionId }
          acceptedConnectionSocket.close()
        }
      } catch (e: Throwable) {
        logger.warn(decryptString(-992904577, -992931233, 992932484) + portNumber + decryptString(-992904578, 992933368, 992932484) + connectionId, e)
      }
    }

    rdConnection.acceptedConnectionSocketOutputShutdown.advise(lifetime) { _ ->
      try {
        logger.debug { decryptString(1546364729, 1546363708, -1546375203) + portNumber + decryptString(1546364711, -1546377055, -1546375203) + connectionId }
        // The other side no longer accepts data, so input is shut down while writing to the socket
        // can go on.
        acceptedConnectionSocket.shutdownInput()
        if (acceptedConnectionSocket.isOutputShutdown) {
          logger.debug { decryptString(1546364728, -1546356443, -1546375203) + portNumber + decryptString(1546364711, -1546377055, -1546375203) + connectionId }
          acceptedConnectionSocket.close()
        }
      } catch (e: Throwable) {
        logger.warn(decryptString(1546364731, -1546374162, -1546375203) + portNumber + decryptString(1546364711, -1546377055, -1546375203) + connectionId, e)
      }
    }

    rdConnection.toDestinationSocket.advise(lifetime) { inputData ->
      try {
        // Bytes are counted before the write, so a chunk whose write fails is still counted.
        receivedBytesCounter.add(inputData.bytes.size.toLong())
        logger.trace { decryptString(-1743336158, -1743340830, 1743340994) + inputData.counter + decryptString(-1743336157, -1743330280, 1743340994) + connectionId }
        acceptedConnectionSocket.getOutputStream().write(inputData.bytes)
      } catch (e: IOException) {
        logger.debug(decryptString(-1743336160, 1743325320, 1743340994) + portNumber + decryptString(-1743336136, 1743340222, 1743340994) + connectionId, e)
        // A failed write is reported as loss of the destination's output side instead of ending
        // the read loop.
        rdConnection.destinationSocketOutputShutdown.fire(Unit)
      }
    }

    logger.debug {
      decryptString(171604977, -171581443, -171576536) + rdConnection.clientInitiatedPortNumber + decryptString(171604978, 171574169, -171576536) + port.rdPortState.valueOrNull?.socketAddress?.port + decryptString(171604979, -171596923, -171576536) + portNumber + decryptString(171604972, -171600080, -171576536) + connectionId
    }

    // Fired only after the handlers above are registered, so data arriving afterwards already has
    // its subscriber.
    rdConnection.ready.fire(Unit)
    var packetId = 0


    // 4 * 1024 * 1024 = 4,194,304 bytes, the largest chunk a single read can forward as one
    // packet.
    var buffer = ByteArray(1_024 * 1_024 * 4)

    // any failure ends the forwarding of this connection
    while (lifetime.isAlive) {
      try {
        logger.trace { decryptString(171604973, 171581282, -171576536) + connectionId }

        val readBytes = acceptedConnectionSocket.getInputStream().read(buffer)
        // -1 means the local side closed its stream; 0 is not expected from a read into a
        // non-empty buffer and is logged as an error.
        when (readBytes) {
          -1 -> {
            logger.debug { decryptString(171604974, -171597477, -171576536) + connectionId }
            break
          }
          0 -> {
            logger.error(decryptString(171604975, 171584300, -171576536) + connectionId)
            break
          }
          else -> sentBytesCounter.add(readBytes.toLong())
        }

        logger.trace { decryptString(171604968, -171583989, -171576536) + packetId + decryptString(171604969, 171591644, -171576536) + readBytes + decryptString(171604970, -171603636, -171576536) + connectionId }

        // Only the first readBytes bytes are copied, because the buffer is reused by the next
        // read; a 1,500-byte read yields a 1,500-byte packet.
        val destinationData = buffer.take(readBytes).toByteArray()

        rdConnection.toServerSocket.fire(DebugTrafficInfo(packetId, destinationData))

        // Packet numbers start at 0 and grow by one per forwarded chunk, giving the order seen in
        // trace output.
        packetId++

      } catch (e: SocketTimeoutException) {
        // With the timeout set above, an idle socket ends forwarding here rather than being
        // retried.
        logger.debug { decryptString(171604971, -171576014, -171576536) + acceptedConnectionSocket.soTimeout + decryptString(171604964, 171576342, -171576536) + connectionId }
        break
      } catch (e: SocketException) {
        logger.warn(decryptString(171604966, 171579859, -171576536) + e.javaClass + decryptString(171604967, 171590103, -171576536) + (e.message ?: decryptString(171604965, 171592205, -171576536)) + decryptString(171604960, -171593018, -171576536) + connectionId)
        break
      } catch (e: IOException) {
        logger.warn(decryptString(171604961, -171592282, -171576536) + connectionId, e)
        break
      } catch (t: Throwable) {
        logger.warn(decryptString(171604962, -171598106, -171576536) + connectionId, t)
        break
      }
    }
    logger.debug { decryptString(171604963, -171578538, -171576536) + connectionId + decryptString(171604956, -171578662, -171576536) + lifetime.isAlive }
    // Reached after end of stream, after any caught failure and when the lifetime ends, so the
    // other side always learns that both directions of this socket are closed.
    rdConnection.destinationSocketInputShutdown.fire(Unit)
    rdConnection.destinationSocketOutputShutdown.fire(Unit)
  }
}
