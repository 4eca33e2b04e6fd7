/*
 * Handles link requests for a thin client connection loop. A new link either redirects a
 * still-running connection to the new URL or starts a fresh connection flow, and a disconnect
 * cancels the tracked connection. The caller shares two Ref holders with it: the last link URL,
 * and the last connection process with its URL state flow and job. Log messages come from an
 * encoded string table, which the companion unpacks once and decodes per index on first use.
 */
package com.jetbrains.thinclient.link

import com.jetbrains.rd.platform.codeWithMe.agreement.AgreementService
import com.jetbrains.thinclient.connection.ConnectionFlowRunner
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.connection.status.ConnectionFailure
import com.jetbrains.thinclient.connection.status.ConnectionReady
import com.jetbrains.thinclient.connection.status.ConnectionClosed
import com.jetbrains.thinclient.connection.status.VersionMismatch
import com.jetbrains.thinclient.connection.module.ConnectionModule

import java.net.URI

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.cancelAndJoin

internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val loop: LinkConnectionLoop,
  private val scope: CoroutineScope,
) : FlowCollector<LinkRequest> {
  /**
   * Every link request passes through here, and the outcome of each branch is left in the two
   * shared Ref holders.
   */
  override suspend fun emit(request: LinkRequest) {
    when (request) {
      is LinkConnectionLoop.NewConnection -> {
        val url = request.url
        // Only a URL that differs from the previous one clears the thin client agreement, so
        // repeating the same link keeps the earlier agreement.
        if (lastLink.element != url) {
          AgreementService.getInstance().setAgreedForThinClient(false)
          lastLink.element = url
        }
        val c = lastConnection.element
        // A process whose job is still active is reused by pushing new settings into its urlFlow
        // instead of opening a second connection; a null or finished process falls through to a
        // new connect.
        if (c != null && c.job.isActive) {
          LinkConnectionLoop.logger.info(
            decryptString(2114501675, 2114503078, 2114501993) + c.urlFlow.value.uri +
            decryptString(2114501672, -2114507769, 2114501993) + url)
          c.urlFlow.value = ConnectionSettings(url)
        }
        else {
          val settings = ConnectionFlowArguments(loop.userName, url)
          val track = ConnectionFlowRunner.connect(settings)
          // Ready, failure and version mismatch each terminate the loop, so only ConnectionClosed
          // keeps a tracked process alive.
          when (track) {
            is ConnectionReady -> {
              val session = ConnectionModule.getInstance().session()
              val address = session.await()
              LinkConnectionLoop.logger.info(decryptString(2114501673, -2114489682, 2114501993) + address)
              loop.terminate()
            }
            is ConnectionFailure -> {
              LinkConnectionLoop.logger.error(decryptString(2114501678, -2114488353, 2114501993) + url)
              loop.terminate()
            }
            is VersionMismatch -> {
              LinkConnectionLoop.logger.error(
                decryptString(2114501679, 2114504326, 2114501993) + track.buildNumber +
                decryptString(2114501676, 2114499518, 2114501993) + track.latestBuildNumber)
              loop.terminate()
            }
            is ConnectionClosed -> {
              LinkConnectionLoop.logger.info(decryptString(2114501677, 2114499932, 2114501993))
              // The flow is stored in the process so that a later link to an active job can update
              // it in place.
              val flow = MutableStateFlow(ConnectionSettings(url))
              lastConnection.element =
                LinkConnectionLoop.ConnectionProcess(flow, scope.launch(CoroutineName(decryptString(2114501666, -2114494954, 2114501993))) {
                  trackConnection(loop, flow, track)
                })
            }
          }
        }
      }
      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decryptString(2114501674, 2114512262, 2114501993))
        // Waiting for the job to finish before clearing the reference means the next request never
        // sees a half-cancelled process, and the safe call skips this when nothing is tracked.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }
    }
  }

  private companion object {
    /**
     * Cycled by character index modulo 7, restarting at each chunk.
     */
    private val CHUNK_MASK = intArrayOf(69, 100, 82, 98, 51, 126, 44)

    /**
     * A 256-entry table indexed by the low byte of an entry's first char, giving an offset that is
     * subtracted from both running keys.
     */
    private val KEY_TABLE = intArrayOf(
      252, 116, 232, 24, 255, 224, 131, 146, 8, 187, 199, 63, 75, 241, 153, 102,
      193, 64, 180, 37, 106, 74, 10, 245, 95, 83, 251, 39, 186, 240, 236, 108,
      30, 176, 33, 141, 53, 195, 253, 26, 29, 188, 2, 0, 13, 58, 61, 144,
      19, 143, 228, 197, 133, 7, 42, 248, 18, 89, 250, 183, 171, 239, 142, 92,
      103, 126, 220, 125, 20, 229, 6, 132, 218, 52, 164, 16, 115, 211, 155, 185,
      246, 233, 82, 159, 210, 139, 99, 172, 203, 84, 23, 32, 5, 127, 135, 165,
      242, 114, 147, 72, 221, 14, 56, 231, 173, 69, 184, 209, 156, 205, 170, 4,
      129, 41, 191, 204, 1, 216, 249, 79, 54, 161, 182, 80, 243, 112, 15, 66,
      177, 237, 55, 104, 122, 130, 91, 111, 100, 148, 48, 152, 110, 119, 22, 28,
      113, 213, 94, 77, 107, 68, 67, 162, 225, 202, 25, 181, 215, 101, 196, 62,
      86, 59, 87, 137, 166, 163, 81, 71, 12, 198, 230, 46, 31, 160, 192, 118,
      227, 35, 43, 157, 226, 190, 73, 60, 123, 34, 140, 45, 134, 174, 117, 136,
      11, 200, 57, 179, 17, 38, 194, 51, 235, 105, 93, 49, 138, 247, 201, 234,
      21, 3, 212, 109, 151, 145, 206, 9, 97, 98, 223, 47, 65, 149, 208, 214,
      175, 27, 40, 50, 169, 128, 178, 36, 217, 238, 124, 76, 167, 88, 78, 44,
      207, 189, 219, 70, 158, 244, 150, 90, 168, 222, 85, 154, 120, 254, 121, 96,
    )

    // Encoded string table, unpacked once from two length-prefixed blobs.
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Decoded strings cached by the same index as encodedStrings, both sized 10.
     */
    private val decodedStrings = arrayOfNulls<String>(10)

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(10)
      // The second blob fills slots starting where the first one stopped.
      val count = unpackBlob("", '6'.code, 54, strings, 0)
      unpackBlob("", '\u000f'.code, 30, strings, count)
      return strings
    }

    // Each chunk after the first is preceded by a char holding its length.
    private fun unpackBlob(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // Starting at -1 lets the increment at the top of the loop land the first chunk at 0 and
      // later skip each length char; for a first length of 3, the chunk is 0..2, the length char
      // sits at 3 and the next chunk starts at 4.
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor CHUNK_MASK[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          return count
        }
        length = blob[position].code
      }
    }

    // Decodes the table entry selected by slot and key, caching the result.
    private fun decryptString(slot: Int, seed: Int, key: Int): String {
      // The index must fall in 0..9; for example, slot 2114501675 and key 2114501993 differ only
      // in the low bits 0x142, so xor with 0x143 gives index 1.
      val index = (slot xor key xor 0x143) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key seeds the even-position key and the next byte seeds the
        // odd-position key, each wrapped into 0..255 after the offset is subtracted.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotating the key right by 3 within 8 bits and mixing in the decoded char makes each
            // key depend on every earlier char of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

}
