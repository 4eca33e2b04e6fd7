/*
 * Keeps a TURN client's relay allocation and its channel bindings fresh while a lifetime stays
 * alive. run() sleeps for refreshDelay, then looks up the client's active allocation. It refreshes
 * the allocation when it reports that a refresh is due, then re-binds each peer channel that needs
 * it. Log texts come from packed constants that the companion's init unpacks into encoded, and
 * message turns them into readable strings on demand, caching each one in decoded.
 */
package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.delay
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.util.concurrent.CancellationException

/**
 * Holds no allocation state of its own: everything it reads and changes lives in receiver, and
 * refreshDelay is in milliseconds as passed to delay.
 */
private class KeepAliveLoop(
  private val receiver: TurnClient,
  private val lifetime: Lifetime,
  private val refreshDelay: Long
) {
  companion object {
    /**
     * A getter, so each use reads TurnClient.logger again and shares that client's logging setup.
     */
    private val logger: Logger get() = TurnClient.logger

    private val SUBSTITUTION = intArrayOf(
      16, 167, 7, 159, 241, 144, 188, 108, 194, 85, 95, 41, 185, 103, 24, 236,
      69, 242, 231, 131, 137, 150, 49, 186, 135, 94, 228, 63, 133, 40, 11, 244,
      210, 90, 75, 213, 88, 93, 229, 77, 177, 240, 106, 99, 141, 199, 227, 153,
      243, 124, 112, 66, 119, 136, 48, 134, 160, 154, 59, 129, 223, 138, 61, 163,
      179, 127, 38, 166, 234, 1, 109, 132, 4, 68, 44, 200, 29, 35, 126, 209,
      47, 139, 215, 174, 17, 217, 172, 230, 180, 91, 57, 33, 171, 181, 222, 36,
      43, 123, 246, 214, 157, 173, 79, 218, 121, 12, 107, 146, 101, 193, 190, 216,
      247, 120, 224, 195, 237, 78, 208, 161, 96, 26, 0, 250, 27, 23, 191, 76,
      245, 164, 46, 39, 220, 168, 184, 21, 71, 55, 19, 87, 74, 32, 51, 18,
      81, 53, 221, 105, 187, 100, 219, 255, 22, 67, 128, 196, 34, 52, 202, 64,
      165, 80, 203, 5, 82, 73, 14, 2, 117, 104, 86, 197, 238, 248, 122, 72,
      54, 147, 201, 235, 155, 149, 198, 152, 143, 145, 225, 254, 142, 8, 58, 9,
      62, 192, 15, 45, 176, 118, 102, 28, 253, 97, 211, 158, 113, 50, 65, 130,
      89, 114, 175, 31, 25, 70, 98, 233, 3, 37, 212, 183, 10, 92, 170, 116,
      206, 207, 13, 249, 56, 42, 239, 182, 178, 83, 169, 189, 115, 151, 111, 156,
      232, 60, 110, 205, 125, 162, 140, 84, 148, 252, 20, 204, 6, 30, 226, 251
    )

    /**
     * unpackBlock cycles these seven keys by character position, so position 7 reuses the key of
     * position 0.
     */
    private val ROUND_KEYS = intArrayOf(101, 3, 17, 73, 96, 80, 72)

    /**
     * Both arrays share indices: message reads slot i of encoded and stores the readable text in
     * slot i of decoded.
     */
    private val encoded: Array<String?> = arrayOfNulls(14)
    private val decoded: Array<String?> = arrayOfNulls(14)

    init {
      var count = 0
      // count carries over so the second block's chunks fill the slots after the first block's.
      count = unpackBlock("", 56, 17, count)
      unpackBlock("", 61, 65, count)
    }

    // Splits a block into length-prefixed chunks, each masked with the block key
    private fun unpackBlock(block: String, firstLength: Int, blockKey: Int, start: Int): Int {
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chars = block.substring(pos, pos + length).toCharArray()
        for (j in chars.indices) {
          // The mask is blockKey xor the round key for the position; for example, blockKey 17 at j
          // = 1 gives 17 xor 3 = 18.
          chars[j] = (chars[j].code xor (blockKey xor ROUND_KEYS[j % 7])).toChar()
        }
        encoded[count++] = String(chars).intern()
        pos += length
        if (pos >= block.length) return count
        // After each chunk, the next character, if present, gives the length of the following
        // chunk and is then skipped.
        length = block[pos].code
        pos++
      }
    }

    // Decodes a packed string constant and caches the result
    private fun message(id: Int, key: Int, seed: Int): String {
      // The index must fall within 0..13, the size of both arrays; a cached result returns at once
      // without touching encoded.
      val index = (id xor seed xor 0x59a8) and 0xffff
      decoded[index]?.let { return it }
      val chars = encoded[index]!!.toCharArray()
      // The low byte of the first encoded character picks the shift, which is subtracted from both
      // key bytes; below zero it wraps by adding 256, so 10 - 20 = -10 becomes 246.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = key xor seed
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys; after each character, its key is rotated
      // right by three bits within a byte and xored with the decoded character, so key 1 becomes
      // 32 before the xor.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decoded[index] = result
      return result
    }
  }

  suspend fun run() {
    // The outer handlers end the loop: interruption and cancellation are logged at info level, and
    // any other escaping error is logged at error level.
    try {
      receiver.isKeepAliveThreadRunning.set(true)
      logger.info(message(1730466050, -1730474794, 1730447530))
      while (lifetime.isAlive) {
        // Sleeping comes first, so the first refresh happens one refreshDelay after start; a
        // cancellation raised here is outside the inner try and reaches the outer handler.
        delay(refreshDelay)
        if (logger.isDebugEnabled) {
          logger.debug(message(1730466051, 1730467296, 1730447530))
        }

        val allocation = receiver.activeAllocationOrNull

        if (logger.isDebugEnabled) {
          logger.debug(message(1730466048, -1730448427, 1730447530) + allocation?.relayedAddress)
        }
        // A missing or ended allocation skips only this round, and polling continues until the
        // lifetime ends.
        if (allocation == null) {
          logger.info(message(1730466049, 1730460292, 1730447530))
          continue
        }

        if (allocation.lifetime.isNotAlive) {
          logger.info(message(1730466054, -1730457257, 1730447530))
          continue
        }

        // Failures in one round are logged and the loop goes on; TurnError is matched before the
        // general Throwable branch.
        try {
          if (allocation.isRefreshRequired) {
            receiver.refreshAllocation()
          }

          if (logger.isDebugEnabled) {
            logger.debug(message(1730466055, -1730466563, 1730447530))
          }
          // Each channel whose binding needs refreshing is bound again to its peer over UDP under
          // its existing channel number, after the allocation itself has been refreshed.
          for (channel in receiver.socket.peersByChannel.values) {
            if (channel.isRefreshRequired) {
              val transportAddress = TransportAddress(channel.peerAddress, Transport.UDP)
              receiver.channelBind(channel.channelNumber, transportAddress)
            }
          }
        }
        catch (e: TurnError) {
          logger.error(message(1730466053, 1730461358, 1730447530) + e.message, e)
        }
        catch (e: Throwable) {
          logger.error(message(1730466058, -1730476510, 1730447530) + e.message, e)
        }
      }
      // Reached only when the lifetime ends normally, unlike the exception branches below.
      logger.info(message(1730466059, -1730445359, 1730447530))
    }
    catch (e: InterruptedException) {
      logger.info(message(1730466056, 1730460224, 1730447530))
    }
    catch (e: CancellationException) {
      logger.info(message(1730466057, 1730469669, 1730447530))
    }
    catch (e: Throwable) {
      logger.error(message(1730466062, -1730463791, 1730447530) + e.message, e)
    }
  }
}
