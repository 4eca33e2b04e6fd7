/*
 * Finds the public (NAT-mapped) address of a datagram socket by repeatedly sending STUN binding
 * requests that carry a CHANGE-REQUEST attribute and reading the mapped address from the replies.
 * maintainStunServerConnection registers a reply handler for one server and starts a daemon thread
 * that resends the encoded request until its lifetime ends; the handler completes the returned
 * future. getStunnedAddress runs this for every server under a nested lifetime, returns the first
 * address that arrives or null after a timeout, and then terminates that lifetime so every ping
 * thread and handler stops. Thread names, log text and the request label are stored encoded and
 * decoded lazily by decryptString into a cache shared by all methods.
 */
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.util.text.Formats
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.turn.attribute.TurnAttributeCollector
import com.jetbrains.rd.platform.codeWithMe.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlin.concurrent.thread
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.future.await
import kotlinx.coroutines.time.withTimeout
import org.ice4j.StunException
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CompletableFuture

object StunConnector {
  // Key offset chosen by the first char of an encoded string
  private val keyOffsets = intArrayOf(
    57, 192, 145, 43, 75, 7, 84, 88, 42, 157, 68, 200, 112, 186, 82, 234,
    170, 103, 231, 8, 184, 172, 37, 107, 176, 213, 167, 28, 249, 144, 70, 24,
    136, 203, 174, 241, 155, 250, 166, 222, 73, 207, 49, 39, 74, 40, 194, 151,
    236, 101, 34, 129, 177, 245, 240, 109, 106, 87, 102, 131, 118, 134, 224, 15,
    152, 219, 38, 110, 79, 237, 161, 228, 123, 193, 175, 13, 189, 12, 169, 92,
    211, 115, 128, 50, 216, 191, 132, 190, 226, 53, 91, 10, 64, 21, 229, 16,
    253, 154, 77, 235, 121, 104, 27, 22, 59, 54, 113, 218, 81, 1, 188, 86,
    76, 251, 117, 29, 63, 181, 173, 95, 165, 32, 137, 114, 201, 248, 116, 215,
    199, 142, 36, 56, 232, 3, 14, 141, 150, 227, 147, 197, 246, 220, 30, 99,
    171, 180, 254, 69, 20, 17, 45, 238, 247, 94, 111, 66, 156, 239, 212, 72,
    6, 183, 162, 80, 26, 55, 33, 97, 242, 225, 31, 159, 163, 61, 255, 208,
    85, 51, 130, 217, 62, 158, 124, 52, 204, 221, 35, 252, 127, 148, 23, 48,
    125, 41, 230, 5, 78, 139, 138, 120, 83, 168, 179, 198, 146, 126, 58, 160,
    98, 11, 205, 122, 100, 209, 149, 178, 67, 60, 119, 96, 214, 187, 71, 164,
    47, 46, 18, 233, 19, 4, 140, 2, 202, 90, 133, 0, 153, 196, 195, 25,
    135, 243, 182, 89, 206, 143, 65, 9, 44, 210, 93, 244, 223, 105, 108, 185
  )

  /**
   * The second call starts at the index the first call returned, so the two batches fill
   * consecutive slots of the same 36-entry table.
   */
  private val encryptedStrings: Array<String?> = arrayOfNulls<String>(36).also { strings ->
    val count = unpackStrings("", 8, 35, strings, 0)
    unpackStrings("", 9, 30, strings, count)
  }

  /**
   * This is a cache parallel to encryptedStrings under the same index; null means the entry has
   * not been decoded yet.
   */
  private val decryptedStrings = arrayOfNulls<String>(36)

  private val logger = Logger.getInstance(StunConnector::class.java)

  /**
   * This is used only to encode the binding request once per call of maintainStunServerConnection.
   */
  private val stunStack = StunStack()

  /**
   * Pings [stunTurnUrl] from [socket] on a daemon thread every [pingDelay] while [lifetime] is alive.
   * The thread is joined when [lifetime] terminates.
   * @return future completed with the mapped address reported by the server.
   */
  fun maintainStunServerConnection(
    lifetime: Lifetime,
    socket: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    pingDelay: Duration = Duration.ofSeconds(1)
  ): CompletableFuture<InetSocketAddress> {
    // Only the low 32 bits of this Long reach decryptString, through toInt().
    val seed = 88496569220062L
    val addressFuture = CompletableFuture<InetSocketAddress>()
    // The thread name is a decoded prefix plus the socket's local address, and it is reused as the
    // prefix of later log lines.
    val name = decryptString(1231926930 + 8113, 1231926930 + 1280, seed.toInt()) + socket.localAddress
    val thread = thread(isDaemon = true, name = name) {
      val threadSeed = 23529136684889L
      try {
        logger.info(decryptString(-1305850410 - -(-31499).toChar().code, -1305850410 - -26799, threadSeed.toInt()) + stunTurnUrl)
        // The host is resolved on the ping thread, so a slow lookup does not block the caller; a
        // resolution failure reaches the catch at the end, and the returned future then stays
        // incomplete.
        val remoteStunSocketAddress = InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)
        // The lifetime may have ended during the lookup, and returning here skips registering a
        // handler that nobody would need.
        if (lifetime.isNotAlive) {
          logger.debug(name + decryptString(-1305850410 - -(-31498).toChar().code, -1305850410 - -(-22094).toChar().code, threadSeed.toInt()))
          return@thread
        }

        // The handler is registered before the first send so the earliest reply is not lost;
        // CompletableFuture.complete ignores every call after the first, so only the first mapped
        // address counts.
        addStunPacketsHandler(lifetime, socket, stunTurnUrl) { mappedAddress ->
          addressFuture.complete(mappedAddress)
        }

        // The request is built and encoded once, and the loop resends the same bytes on every
        // iteration.
        val changeRequestMessage = TurnRequestCreator.create(decryptString(-1305850410 - -(-31497).toChar().code, 1305850410 - 22590, threadSeed.toInt())) {
          val message = MessageFactory.createBindingRequest()
          message.putAttribute(AttributeFactory.createChangeRequestAttribute())
          message
        }.encode(stunStack)

        // Thread.interrupted() also clears the interrupt flag; the loop ends when the lifetime
        // terminates or the thread is interrupted.
        while ((lifetime.isAlive) && !Thread.interrupted()) {
          // The guard skips decoding and string concatenation when trace logging is off.
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(-1305850410 - -(-31496).toChar().code, 1305850410 - 24560, threadSeed.toInt()) + stunTurnUrl.protocol.name +
                         decryptString(-1305850410 - -(-31495).toChar().code, -1305850410 - -(-24922).toChar().code, threadSeed.toInt()) + socket.localAddress +
                         decryptString(-1305850410 - -(-31494).toChar().code, 1305850410 - (-25794).toChar().code, threadSeed.toInt()) + remoteStunSocketAddress)
          }
          // A failed send is only logged at debug level and the loop keeps going, so a transient
          // error does not stop the pings.
          try {
            socket.send(changeRequestMessage, remoteStunSocketAddress)
          }
          catch (t: Throwable) {
            logger.debug(decryptString(-1305850410 - -(-31493).toChar().code, 1305850410 - 19707, threadSeed.toInt()) + stunTurnUrl.protocol.name +
                         decryptString(-1305850410 - -(-31492).toChar().code, 1305850410 - 23071, threadSeed.toInt()) + socket.localAddress +
                         decryptString(-1305850410 - -(-31491).toChar().code, -1305850410 - -(-32237).toChar().code, threadSeed.toInt()) + remoteStunSocketAddress +
                         decryptString(-1305850410 - -(-31490).toChar().code, 1305850410 - 27359, threadSeed.toInt()) + t.message, t)
          }
          // With the default one-second delay, about one request per second goes out; an interrupt
          // during the sleep lands in the InterruptedException handler below.
          Thread.sleep(pingDelay.toMillis())
        }
      }
      catch (ignored: InterruptedException) {
        // An interrupt is treated as a normal way to stop and is only traced.
        logger.trace { name + decryptString(-1305850410 - -(-31489).toChar().code, -1305850410 - -18422, threadSeed.toInt()) }
      }
      catch (e: Throwable) {
        // Any other error, such as an unresolvable host, ends the thread and is logged as an
        // error.
        logger.error(name + decryptString(-1305850410 - -(-31488).toChar().code, 1305850410 - 17214, threadSeed.toInt()) + e.message, e)
      }
    }

    // On termination the ping thread is joined through ThreadUtil; the loop sees that isAlive is
    // false at its next check.
    lifetime.onTermination {
      ThreadUtil.gracefullyJoinThread(thread)
    }

    return addressFuture
  }

  /**
   * Calls [maintainStunServerConnection] for each STUN server, waits for the first
   * @return first mapped address from [maintainStunServerConnection]
   * @return `null` if no address was received from the STUN servers after [timeout]
   */
  suspend fun getStunnedAddress(
    lifetime: Lifetime,
    servers: List<StunTurnUrl>,
    socket: IDatagramSocketWrapper,
    timeout: Duration = Duration.ofSeconds(4)
  ): InetSocketAddress? {
    val seed = 134654796950585L
    val addressFuture = CompletableFuture<InetSocketAddress?>()
    // Start time, obtained through a reflectively resolved method
    val startedAt = try {
      // Unwrapping InvocationTargetException rethrows the invoked method's own exception; the
      // resulting Long is subtracted from a later reading to give the elapsed time that is logged.
      ReflectionHelper.resolveMethod(-1301374688353628275L, seed).invoke(null, *ReflectionHelper.invocationArgs()) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    // Every server thread and packet handler is bound to this nested lifetime, and the finally
    // block terminates it on each exit path: an address, null, an exception or cancellation.
    val lifetimeDefinition = lifetime.createNested()
    try {
      val nestedLifetime = lifetimeDefinition.lifetime

      // Mapping starts one connection per server right away; with an empty list, allOf over no
      // futures completes normally at once, so the call waits out the timeout and returns null.
      val stunServerIoFutures = servers.map { url ->
        logger.apply {
          if (isDebugEnabled) {
            debug(decryptString(1017758550 - (-32335).toChar().code, 1017758550 - (-30252).toChar().code, seed.toInt()) + url)
          }
        }
        val stunServerIoFuture = maintainStunServerConnection(nestedLifetime, socket, url)
        // The callback runs on whichever thread completes the server future; the first successful
        // address wins, because later completions of addressFuture have no effect.
        stunServerIoFuture.whenComplete { resultAddress, t ->
          val callbackSeed = 62142823030826L
          if (logger.isTraceEnabled) {
            logger.trace(decryptString(1058783460 + 3264, -1058783460 - 3017, callbackSeed.toInt()) + resultAddress)
          }
          if (t != null) {
            logger.error(decryptString(1058783460 + 3271, 1058783460 - 1226, callbackSeed.toInt()) + url + "", t)
          }
          else {
            val root = try {
              // A second reading from another reflectively resolved method; its difference from
              // startedAt is what the info line reports.
              ReflectionHelper.resolveMethod(7053715013244928926L, callbackSeed).invoke(null, *ReflectionHelper.invocationArgs()) as Long
            }
            catch (e: InvocationTargetException) {
              throw e.targetException
            }
            logger.info(decryptString(1058783460 + 3270, 1058783460 + 12130, callbackSeed.toInt()) + resultAddress +
                        decryptString(1058783460 + 3269, -1058783460 - -15621, callbackSeed.toInt()) + url +
                        decryptString(1058783460 + 3268, 1058783460 + 13065, callbackSeed.toInt()) + (root - startedAt) +
                        decryptString(1058783460 + 3275, -1058783460 - -9936, callbackSeed.toInt()))
            addressFuture.complete(resultAddress)
          }
        }
      }

      /** Completes with `null` only if every server future failed */
      CompletableFuture.allOf(*stunServerIoFutures.toTypedArray()).whenComplete { _, u ->
        if (u != null) {
          // allOf finishes only after every server future is done, and with a non-null u if any of
          // them failed; null then wins only if no address has already completed addressFuture.
          addressFuture.complete(null)
        }  // otherwise waiting for [addressFuture] until timeout
      }

      //wait for any STUN server
      return try {
        // The coroutine suspends on the future, and withTimeout throws
        // TimeoutCancellationException when the Duration expires.
        withTimeout(timeout) {
          addressFuture.await()
        }
      }
      catch (e: TimeoutCancellationException) {
        logger.info(decryptString(1017758550 - (-32336).toChar().code, 1017758550 - (-29797).toChar().code, seed.toInt()) + Formats.formatDuration(timeout))
        null
      }.also {
        // Both the timeout path and the all-failed path produce null, so the server list is logged
        // in either case.
        if (it == null) {
          logger.info(decryptString(1017758550 - (-32337).toChar().code, -1017758550 - -(-16759).toChar().code, seed.toInt()) + servers)
        }
      }
    }
    finally {
      lifetimeDefinition.terminate()
    }
  }

  /**
   * Subscribes, for the lifetime, to packets from the server's resolved address and passes the
   * mapped address of each decodable reply to handler; the host is resolved again here, apart from
   * the ping thread.
   */
  private fun addStunPacketsHandler(
    lifetime: Lifetime,
    socketWrapper: IDatagramSocketWrapper,
    stunTurnUrl: StunTurnUrl,
    handler: (InetSocketAddress) -> Unit,
  ) {
    // Captured by the callback so that only the first mapped address is logged at info level and
    // later ones only at trace level.
    var loggedMappedAddress = false
    socketWrapper.adviseOnSpecificAddressPackets(lifetime, InetSocketAddress(InetAddress.getByName(stunTurnUrl.host), stunTurnUrl.portNotNull)) { bytes ->
      val seed = 73141913480070L
      // A packet that does not decode as STUN is logged and dropped without calling handler.
      val stunMessage = try {
        Message.decode(bytes, 0, bytes.size)
      }
      catch (exc: StunException) {
        logger.warn(decryptString(1379642820 - (-6205).toChar().code, 1379642820 - (-18091).toChar().code, seed.toInt()), exc)
        return@adviseOnSpecificAddressPackets
      }

      // '\u0001' is the MAPPED-ADDRESS attribute type
      val mappedAddress = (stunMessage.getAttribute('\u0001') as? MappedAddressAttribute)?.address
                          ?: TurnAttributeCollector.getMappedAddress(stunMessage)
      // Rebuilds the ice4j address as a plain InetSocketAddress with the same IP and port.
      val mappedSocketAddress = InetSocketAddress(mappedAddress.address, mappedAddress.port)

      if (!loggedMappedAddress) {
        logger.info(decryptString(1379642820 - (-6266).toChar().code, -1379511750 + -(-4912).toChar().code, seed.toInt()) + stunTurnUrl.protocol.name +
                    decryptString(1379642820 - (-6265).toChar().code, 1379642820 - (-8687).toChar().code, seed.toInt()) + mappedSocketAddress)
        loggedMappedAddress = true
      }
      else {
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(1379642820 - (-6204).toChar().code, 1379642820 - (-18612).toChar().code, seed.toInt()) + stunTurnUrl.protocol.name +
                       decryptString(1379642820 - (-6267).toChar().code, 1379642820 - (-16778).toChar().code, seed.toInt()) + mappedSocketAddress)
        }
      }

      // handler runs for every decoded reply, not only the first; the caller's future ignores
      // repeats.
      return@adviseOnSpecificAddressPackets handler(mappedSocketAddress)
    }
  }

  /**
   * Splits [blob] into length-prefixed chunks (the first length is [firstLength]),
   * unmasks each chunk with [key] and stores it into [into] starting at [start].
   * @return index after the last stored string
   */
  private fun unpackStrings(blob: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
    // Each character is XORed with key xor masks[j % 7], so the mask cycle repeats every seven
    // characters; for example, with key 35 the character at j = 0 is XORed with 35 xor 5 = 38, and
    // j = 7 uses masks[0] again.
    val masks = intArrayOf(5, 127, 24, 98, 124, 49, 55)
    var count = start
    var chunkLength = firstLength
    // Starting at -1 lets the increment below place the first chunk at 0; after that, the
    // increment steps over the length character, so with a first length of 8 the chunk covers
    // 0..7, the next length sits at 8 and the next chunk starts at 9.
    var offset = -1
    while (true) {
      offset++
      val chars = blob.substring(offset, offset + chunkLength).toCharArray()
      for (j in chars.indices) {
        chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
      }
      into[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= blob.length) {
        return count
      }
      // The code of the character right after a chunk gives the next chunk's length.
      chunkLength = blob[offset].code
    }
  }

  /** Decodes an entry of [encryptedStrings] selected by [id] and [seed], caching the result. */
  private fun decryptString(id: Int, mask: Int, seed: Int): String {
    // Only the low 16 bits are kept, and the same index selects both the encoded entry and its
    // cached result.
    val index = (id xor seed xor 0xffffad99.toInt()) and 0xffff
    if (decryptedStrings[index] == null) {
      val chars = encryptedStrings[index]!!.toCharArray()
      val offset = keyOffsets[chars[0].code and 0xff]
      val combined = mask xor seed
      // The low byte of mask xor seed, minus the table offset, is wrapped into 0..255; for
      // example, a low byte of 10 with offset 57 gives -47, which becomes 209.
      var evenKey = (combined and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd-position key is derived the same way from the second byte of mask xor seed.
      var oddKey = ((combined and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys, and after each character its key is rotated
      // right by three bits within a byte and XORed with the decoded character; for example, 209
      // rotates to 58 before that XOR.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // The decoded string is interned and cached, so later calls with the same index return it
      // without decoding again.
      decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
  }
}
