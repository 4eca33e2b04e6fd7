/*
 * Serves one browser resource request by forwarding it to a remote model and streaming the answer
 * back to CEF. processRequest starts the remote request and keeps the response it returns.
 * getResponseHeaders copies that response's status, headers, length and redirect into the CEF
 * response. readResponse then pages body bytes through one reusable buffer, refilled by repeated
 * chunk requests. All remote calls share one lifetime and deliver results on callbackScheduler,
 * and cancel ends that lifetime; the companion object holds a string table decoded on demand for
 * the registry key and log text.
 */
package com.jetbrains.thinclient.cef

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.RdCefBrowser
import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefResourceRequest
import com.jetbrains.rd.ide.model.RdCefResponse
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.string.printToString
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.diagnostic.Logger
import org.cef.callback.CefCallback
import org.cef.handler.CefLoadHandler
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.nio.ByteBuffer

private val LOG: Logger = Logger.getInstance(FrontendCefResourceHandler::class.java)

class FrontendCefResourceHandler(
  private val browserId: Int,
  private val model: RdCefBrowser,
  private val frame: RdCefFrame?,
  private val requestId: Long,
  private val callbackScheduler: IScheduler
) : CefResourceHandler {
  // Every remote task below is started under this lifetime, so ending it in cancel stops whatever
  // is still pending.
  private val lifetime = LifetimeDefinition()

  // Set only by a successful processRequest result, so getResponseHeaders and readResponse must
  // not run before CEF has been told to continue.
  private lateinit var responseModel: RdCefResponse

  // The registry value is in kilobytes, clamped to 1..1024 and defaulting to 16, so the buffer
  // holds 16384 bytes by default and 1024 to 1048576 bytes at the extremes.
  private val packetSize = Registry.intValue(decryptString(1716885930 - 30988, 1716885930 - 28346, 76009753085092L.toInt()), 16, 1, 1024) * 1024

  // Flipping the new buffer sets its limit to 0, so remaining() starts at 0 and the first
  // readResponse call fetches a chunk instead of returning stale bytes.
  private val buffer = ByteBuffer.allocate(packetSize).flip()
  // Set after each chunk arrives; once true, an emptied buffer ends the body instead of asking for
  // more.
  private var eof = false

  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    log { decryptString(-185464050 - 16969, 185464050 + 11416, 12549708967149L.toInt()) + request }

    val rdRequest = RdCefResourceRequest(request.toModel(), frame)

    model.resourceRequest.startAndAdviseOn(
      lifetime,
      callbackScheduler,
      rdRequest) { requestTask ->
          when (requestTask) {
        is RdTaskResult.Success -> {
          responseModel = requestTask.value
          log { decryptString(1661050110 - 58858, 1661050110 - 56702, 103999999087421L.toInt()) + responseModel.printToString() }
          // A negative status is treated as a failed request, and CEF is told to cancel rather
          // than read headers.
          if (responseModel.status < 0) {
            callback.cancel()
          }
          else {
            callback.Continue()
          }
        }

        is RdTaskResult.Cancelled -> {
          log { decryptString(-426894990 + 1917, -426894990 + 16518, 9624594810053L.toInt()) }
          callback.cancel()
        }

        is RdTaskResult.Fault -> {
          log { decryptString(1809945630 + 9591, 1809945630 + 11343, 86519631158718L.toInt()) }
          callback.cancel()
        }
      }
    }

    // Returning true tells CEF the request is handled, with the answer arriving later through
    // callback.
    return true
  }

  override fun getResponseHeaders(response: CefResponse, responseLengthRef: IntRef, redirectUrlRef: StringRef) {
    log { decryptString(-214299450 + 40845, -214299450 + 44465, 111106294712446L.toInt()) }

    response.error = CefLoadHandler.ErrorCode.findByCode(responseModel.errorCode)
    response.status = responseModel.status
    response.statusText = responseModel.statusText
    response.mimeType = responseModel.mimeType

    val headerMap = responseModel.headers
    val responseHeaders = linkedMapOf<String, String>()
    // A LinkedHashMap keeps header order, and a repeated header name keeps only its last value.
    headerMap.forEach { responseHeaders[it.name] = it.value }
    response.headerMap = responseHeaders

    responseLengthRef.set(responseModel.length)
    redirectUrlRef.set(responseModel.redirectUrl)
  }

  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    // Serve from bytes already buffered; with 16384 buffered and bytesToRead 4096, four calls
    // drain it before another chunk is requested.
    if (buffer.remaining() > 0) {
      val readSize = bytesToRead.coerceAtMost(buffer.remaining())
      buffer.get(dataOut, 0, readSize)
      bytesRead.set(readSize)
      log {
        decryptString(2073658470 + 7123, 2073658470 + 10163, 61231127430167L.toInt()) + readSize +
        decryptString(2073658470 + 7122, -2073658470 - 25667, 61231127430167L.toInt())
      }
      return true
    }

    // Zero bytes read together with a true return means CEF waits for callback.Continue before
    // calling again.
    bytesRead.set(0)
    if (eof) {
      log { decryptString(-1583587740 - 34401, -1583587740 - 26203, 59350569450531L.toInt()) }
      return false
    }

    // Clear resets position 0 and limit to capacity so the next chunk is written from the start.
    buffer.clear()

    log { decryptString(1648336320 + 64281, -1648336320 - 63857, 30130843991288L.toInt()) }
    // The buffer capacity is sent as the chunk size, so a full chunk exactly fills the buffer.
    responseModel.nextDataChunk.startAndAdviseOn(lifetime, callbackScheduler, buffer.capacity()) { task ->
      when (task) {
        is RdTaskResult.Success -> {
          buffer.put(task.value)
          // a chunk that does not fill the buffer is the last one
          eof = buffer.hasRemaining()
          // After a 5000-byte chunk into a 16384-byte buffer, eof is true and flip leaves 5000
          // readable bytes. If the last data exactly fills the buffer, one more request must
          // return an empty chunk before eof turns true.
          buffer.flip()

          log { decryptString(76413810 + 39769, 76413810 + 46399, 131829802644201L.toInt()) + eof }
          callback.Continue()
        }

        is RdTaskResult.Cancelled -> {
          log { decryptString(-552722190 + 34441, -552722190 + 44693, 69895745078104L.toInt()) }
          callback.cancel()
        }

        is RdTaskResult.Fault -> {
          log { decryptString(-1471260750 - 58058, 1471260750 + 61314, 2910516498636L.toInt()) }
          callback.cancel()
        }
      }
    }

    return true
  }

  override fun cancel() {
    log { decryptString(864537720 + 16939, 864537720 + 17964, 63089639172741L.toInt()) }
    lifetime.terminate()
  }

  // The lambda is evaluated only when debug logging is on, so message strings are never built
  // otherwise. Each message is prefixed with browserId and requestId.
  private fun log(messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      val key = 27476363419105L.toInt()
      LOG.debug(decryptString(1457629470 + 4278, 1457629470 + 5112, key) + browserId +
                decryptString(1457629470 + 4281, 1457629470 - 9261, key) + requestId +
                decryptString(1457629470 + 4280, 1457629470 + 18401, key) + messageProvider())
    }
  }

  companion object {
    /**
     * Applied to decoded characters in a cycle, by position modulo 7.
     */
    private val SEGMENT_KEYS = intArrayOf(109, 3, 93, 119, 24, 82, 70)

    /**
     * One entry per byte value, looked up by the low byte of a stored string's first character.
     */
    private val SHIFT_TABLE = intArrayOf(
      98, 71, 215, 191, 186, 251, 106, 234, 42, 10,
      151, 14, 52, 148, 245, 57, 127, 45, 75, 13,
      35, 104, 198, 31, 132, 231, 238, 77, 230, 15,
      94, 253, 153, 108, 119, 116, 131, 143, 163, 244,
      121, 220, 171, 117, 217, 37, 83, 86, 111, 166,
      237, 161, 128, 114, 154, 193, 125, 187, 85, 232,
      210, 103, 254, 84, 202, 228, 36, 168, 180, 173,
      142, 20, 157, 7, 147, 80, 24, 102, 4, 135,
      16, 179, 100, 130, 139, 246, 225, 164, 145, 208,
      53, 5, 227, 40, 109, 160, 242, 255, 137, 200,
      55, 249, 26, 207, 3, 88, 43, 252, 185, 169,
      32, 122, 140, 152, 243, 219, 224, 183, 205, 194,
      96, 73, 240, 190, 159, 236, 67, 19, 162, 101,
      239, 118, 65, 189, 28, 124, 23, 229, 22, 51,
      212, 170, 60, 134, 172, 184, 112, 155, 87, 99,
      39, 50, 176, 213, 11, 110, 95, 8, 214, 250,
      126, 146, 30, 41, 27, 181, 70, 72, 18, 175,
      199, 149, 97, 206, 9, 192, 156, 141, 1, 58,
      63, 144, 2, 66, 59, 46, 69, 64, 74, 79,
      12, 6, 33, 78, 115, 177, 178, 201, 158, 235,
      221, 216, 133, 91, 62, 90, 76, 68, 188, 107,
      54, 136, 248, 56, 25, 247, 150, 113, 195, 105,
      123, 0, 241, 182, 196, 129, 120, 197, 209, 93,
      81, 204, 222, 218, 165, 92, 21, 174, 49, 233,
      38, 47, 44, 61, 89, 167, 34, 17, 211, 48,
      203, 138, 226, 82, 223, 29
    )

    // Encoded string table, decoded lazily by decryptString
    private val encryptedStrings: Array<String?>
    /**
     * Cache with one slot per stored string; a slot stays null until its first decryptString call.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Reads length-prefixed segments: each segment's length is the character that follows the
     * previous segment, and each character is xored with the block key and a SEGMENT_KEYS entry.
     * The second block uses its own key and length.
     */
    init {
      val strings = arrayOfNulls<String>(31)
      var count = 0
      var data = ""
      var length = data.length
      var segmentLength = 5
      var position = -1
      var key = 121
      var inSecondBlock = false
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor SEGMENT_KEYS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        if (position < length) {
          segmentLength = data[position].code
          continue
        }
        if (inSecondBlock) {
          break
        }
        data = ""
        length = data.length
        segmentLength = 2
        position = -1
        key = 107
        inSecondBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(31)
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The three arguments only select a slot; the result is masked to 16 bits and must fall
      // within the 31 entries.
      val slot = (index xor key xor 0x2438) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // The low byte of seed xor key starts the even-position key and the next byte starts the
        // odd one, each reduced by the table shift modulo 256; for example, 10 minus 200 gives
        // -190, which wraps to 66.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three bits and mixes in the decoded character, so
            // each output character depends on those before it; a key of 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Storing the result means each slot is decoded only once.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
