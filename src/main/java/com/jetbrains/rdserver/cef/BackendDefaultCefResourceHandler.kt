/*
 * Serves the embedded Chromium browser's resource requests by forwarding each one through a
 * java.net URLConnection and streaming the answer back. CEF calls processRequest first, which
 * opens the connection and copies the headers, method and body. It then calls getResponseHeaders
 * for status, headers, MIME type and length, and calls readResponse repeatedly to copy body bytes,
 * while cancel closes the stream. The connection field is the shared state: processRequest sets it
 * and every later callback reads it, so that call order is required. Log messages are stored
 * encoded in the companion and decoded on demand.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.cef.asByteArray
import org.cef.callback.CefCallback
import org.cef.handler.CefResourceHandler
import org.cef.misc.IntRef
import org.cef.misc.StringRef
import org.cef.network.CefRequest
import org.cef.network.CefResponse
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

private val LOG: Logger = Logger.getInstance(BackendDefaultCefResourceHandler::class.java)

class BackendDefaultCefResourceHandler : CefResourceHandler {
  // Only processRequest sets this; getResponseHeaders and readResponse assume it is initialized,
  // while cancel checks first.
  private lateinit var connection: URLConnection

  // an error status (4xx, 5xx) sends its page through the error stream
  private val responseStream: InputStream
    get() = (connection as? HttpURLConnection)?.errorStream ?: connection.getInputStream()

  // Returns false when opening or writing fails, so CEF treats the request as unhandled; on
  // success Continue lets CEF move on to getResponseHeaders.
  override fun processRequest(request: CefRequest, callback: CefCallback): Boolean {
    try {
      connection = URL(request.url).openConnection()

      val headerMap = hashMapOf<String, String?>()
      // CEF fills the passed map; headers with a null value are still forwarded.
      request.getHeaderMap(headerMap)
      for ((key, value) in headerMap) {
        connection.setRequestProperty(key, value)
      }

      when (connection) {
        is HttpURLConnection -> {
          val httpConnection = connection as HttpURLConnection
          // Redirects are not followed here, so a 3xx status and its Location header reach CEF
          // unchanged.
          httpConnection.instanceFollowRedirects = false
          // An unsupported method throws ProtocolException, an IOException, which the catch below
          // handles.
          httpConnection.requestMethod = request.method

          // A null result skips the body step entirely.
          val postData = request.postData.asByteArray()
          if (postData != null) {
            httpConnection.doOutput = true
            // use closes the stream even when write throws, and that IOException is caught below.
            httpConnection.outputStream.buffered().use { os ->
              os.write(postData)
            }
          }
        }
      }
    }
    catch (e: IOException) {
      LOG.debug(decryptString(809226180 - 19083, 809226180 - 18974, 35455764241746L.toInt()) + request.url, e)
      return false
    }

    callback.Continue()
    return true
  }

  // Multi-valued headers are joined with ", "; the null-keyed entry, which HttpURLConnection uses
  // for the status line, is skipped.
  override fun getResponseHeaders(response: CefResponse, responseLength: IntRef, redirectUrl: StringRef) {
    connection.headerFields.forEach {
      val key = it.key
      if (key != null) {
        response.setHeaderByName(key, it.value.joinToString(), true)
      }
    }

    // Non-HTTP connections such as file URLs report 200, and a failed HTTP status read reports -1.
    val responseCode = if (connection is HttpURLConnection) {
      try {
        (connection as HttpURLConnection).responseCode
      }
      catch (e: IOException) {
        LOG.debug(decryptString(-951755117, -951776794, 131206004164343L.toInt()), e)
        -1
      }
    }
    else {
      200
    }

    response.status = responseCode

    val contentType = connection.getContentType()
    val mimeType: String?
    if (contentType != null) {
      // Parameters are dropped: "text/html; charset=UTF-8" gives "text/html".
      val idx = contentType.indexOf(';')
      mimeType = if (idx >= 0) contentType.substring(0, idx) else contentType
    }
    else {
      mimeType = null
    }

    response.mimeType = mimeType
    // URLConnection gives -1 when the length is unknown.
    responseLength.set(connection.getContentLength())
  }

  // Copies up to bytesToRead bytes into dataOut per call; returning false ends the body, which
  // covers end of stream, zero bytes and read errors.
  override fun readResponse(dataOut: ByteArray, bytesToRead: Int, bytesRead: IntRef, callback: CefCallback): Boolean {
    val read: Int = try {
      responseStream.read(dataOut, 0, bytesToRead)
    }
    catch (e: IOException) {
      LOG.debug(decryptString(357349124, -357360616, 85289817911141L.toInt()), e)
      -1
    }

    if (read <= 0) return false

    bytesRead.set(read)
    return true
  }

  override fun cancel() {
    // Guards against cancel arriving before processRequest assigned the connection.
    if (!::connection.isInitialized) return
    try {
      responseStream.close()
    }
    catch (ignore: IOException) {
    }
  }

  // Strings are stored encoded and decoded on first use.
  companion object {
    /**
     * Cycled by position j % 7 in readSegment and combined with the segment key.
     */
    private val SEGMENT_KEYS = intArrayOf(107, 107, 127, 15, 121, 69, 75)

    /**
     * 256 entries, indexed by the low byte of a string's first encoded char in decryptString.
     */
    private val KEY_TABLE = intArrayOf(
      212, 94, 200, 120, 122, 174, 236, 250, 204, 180, 213, 88, 220, 57, 232, 187,
      207, 13, 161, 228, 151, 152, 190, 69, 125, 175, 101, 141, 23, 148, 28, 165,
      144, 22, 6, 1, 35, 199, 195, 202, 116, 215, 78, 80, 178, 67, 56, 93,
      0, 214, 163, 167, 196, 240, 53, 193, 221, 121, 96, 27, 14, 233, 95, 159,
      209, 179, 117, 234, 216, 244, 89, 137, 132, 62, 184, 100, 12, 134, 192, 43,
      50, 253, 176, 75, 63, 170, 54, 252, 235, 138, 147, 183, 158, 37, 255, 155,
      58, 205, 224, 81, 206, 99, 44, 188, 246, 130, 128, 225, 168, 66, 103, 230,
      136, 41, 87, 185, 82, 9, 238, 243, 33, 42, 77, 254, 143, 149, 164, 49,
      129, 112, 223, 61, 227, 5, 4, 139, 111, 36, 160, 219, 26, 146, 231, 119,
      237, 65, 40, 226, 21, 203, 52, 32, 45, 31, 242, 38, 7, 211, 91, 104,
      248, 153, 68, 114, 113, 133, 154, 73, 191, 102, 86, 16, 218, 97, 171, 222,
      74, 98, 172, 162, 3, 92, 123, 107, 177, 150, 15, 124, 239, 126, 11, 18,
      210, 135, 83, 2, 182, 34, 166, 145, 71, 25, 140, 70, 194, 241, 72, 251,
      105, 247, 181, 108, 8, 169, 20, 189, 106, 142, 127, 186, 76, 118, 85, 60,
      229, 79, 109, 48, 51, 84, 24, 245, 30, 47, 208, 29, 59, 156, 90, 157,
      17, 197, 10, 217, 198, 46, 201, 249, 115, 55, 64, 110, 173, 131, 19, 39
    )

    /**
     * decryptedStrings caches each decoded string at the same index, so each string is decoded at
     * most once.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Both arrays hold 16 slots, so every index decryptString computes must fall in 0..15.
      val strings = arrayOfNulls<String>(16)
      val count = readSegment("", 7, 89, strings, 0)
      readSegment("", 8, 9, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(16)
    }

    // Each segment holds length-prefixed chunks; the first chunk's length is given separately.
    private fun readSegment(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Returns the next free slot, so the second call continues where the first ended.
      var count = start
      var length = firstLength
      var pos = 0
      while (true) {
        // Each chunk after the first has its length stored as the char code just before it.
        val chars = data.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          // With key 10 and SEGMENT_KEYS[0] = 107 the mask is 97, so char code 65 becomes 32.
          chars[j] = (chars[j].code xor (key xor SEGMENT_KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        target[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) return count
        length = data[pos].code
        pos++
      }
    }

    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept; callers must pass values that yield 0..15.
      val index = (id xor key xor 0x186e) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val base = KEY_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Wraps into 0..255: a low byte of 5 with base 20 gives -15, then 241; oddKey uses bits
        // 8–15 the same way.
        var evenKey = (mixed and 0xff) - base
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - base
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions keep separate running keys.
        for (k in chars.indices) {
          if (k % 2 == 0) {
            chars[k] = (chars[k].code xor evenKey).toChar()
            // An 8-bit rotate right by 3, then xor with the decoded char: evenKey 16 rotates to 2,
            // and xor 65 gives 67, so each key depends on the earlier decoded chars at that
            // parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[k].code) and 0xff
          }
          else {
            chars[k] = (chars[k].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[k].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
