/*
 * Routes browser queries that arrive as RdCefQuery model objects to registered
 * CefMessageRouterHandler instances and turns their asynchronous answers into RdCefQueryResponse
 * values. Handlers sit in an ordered list, and handleQuery offers a query to each in turn. The
 * first one that accepts it gets a callback, which is tracked in pendingQueries until it
 * completes, fails or is cancelled. removeHandler and cancelPending reach into that shared map
 * under its monitor to cancel outstanding callbacks. Log text comes from decryptString, which
 * decodes entries of a table built once in the companion object and caches each result.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList

private val LOG = logger<BackendCefMessageRouter>()

class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {

  // Copy-on-write, so handleQuery iterates a snapshot and handlers added or removed while a query
  // is awaited do not disturb its loop.
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()

  // Callbacks still awaiting an answer, grouped by the handler that accepted them; every read and
  // write happens while synchronized on this map.
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  override fun dispose() {
    // nothing to release here
  }

  // Handlers added with first = true are tried before all others by handleQuery; duplicates are
  // not checked, and the result is always true.
  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    if (first) {
      handlers.add(0, handler)
    }
    else {
      handlers.add(handler)
    }
    return true
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    val successful = handlers.remove(handler)

    // Only when the handler was actually in the list are its outstanding callbacks cancelled.
    if (successful) {
      synchronized(pendingQueries) {
        pendingQueries[handler].forEach {
          it.cancel(decryptString(340856435, -340872428, 96292825918498L.toInt()))
        }
      }
    }

    return successful
  }

  // A null browser or null handler acts as a wildcard: (null, null) cancels every pending
  // callback, while a browser alone limits cancellation to that browser's callbacks across all
  // handlers.
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      pendingQueries.entrySet().forEach { entry ->
        if (handler == null || handler == entry.key) {
          entry.value.forEach { callback ->
            if (browser == null || browser == callback.browser) {
              callback.cancel(decryptString(934789522, -934795111, 60820097082310L.toInt()))
            }
          }
        }
      }
    }
  }

  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      decryptString(-474686226, -474677370, 91032306532023L.toInt()) + query.persistent +
      decryptString(-474686231, -474707061, 91032306532023L.toInt()) + query.request
    }
    val frame = query.frame.fromModel()

    // The first handler whose onQuery returns true owns the query; later handlers are not asked.
    for (handler in handlers) {
      // A fresh callback per handler, so a handler that declines leaves nothing registered.
      val callback = CompletableCefQueryCallback(browser)

      if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
        log(browser, query) { decryptString(64520357, 64527970, 6889063015162L.toInt()) + handler }
        synchronized(pendingQueries) {
          // Registered before suspending so that removeHandler and cancelPending can find and
          // cancel it while it is awaited.
          pendingQueries.putValue(handler, callback)
        }
        val response = try {
          callback.await()
        }
        catch (ce: CancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decryptString(-1946957483, -1946975501, 32282921151241L.toInt()) }
          throw ce
        }
        catch (e: OurCancellationException) {
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decryptString(-265522364, 265526751, 106566994071833L.toInt()) + e.message }
          return RdCefQueryFailure(-1, e.message)
        }
        finally {
          // Runs on success and on both cancellation paths, so the map keeps no finished callback.
          synchronized(pendingQueries) {
            pendingQueries.remove(handler, callback)
          }
        }
        log(browser, query) { decryptString(-748001794, 747998809, 128192636880828L.toInt()) + response }
        return response
      }
    }
    log(browser, query) { decryptString(-1676753668, -1676764579, 136882284471999L.toInt()) }
    // No handler accepted the query, giving failure code -1 with no message.
    return RdCefQueryFailure(-1, null)
  }

  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    // The message lambda is invoked only when debug logging is on, so the string building is
    // skipped otherwise.
    if (LOG.isDebugEnabled) {
      LOG.debug(decryptString(-2108190686, 2108182617, 123899029779064L.toInt()) + browser.identifier +
                decryptString(-2108190685, -2108169553, 123899029779064L.toInt()) + query.queryId +
                decryptString(-2108190688, 2108179053, 123899029779064L.toInt()) + messageProvider())
    }
  }

  companion object {

    // Per-position masks applied while unpacking the string table.
    private val PACKING_MASKS = intArrayOf(2, 119, 114, 73, 110, 48, 69)

    // Key offsets, selected by the first character of an entry.
    private val KEY_OFFSETS = intArrayOf(
      179, 114, 16, 245, 80, 21, 15, 253, 244, 251,
      184, 93, 236, 155, 54, 137, 180, 97, 161, 1,
      126, 254, 85, 5, 36, 195, 136, 69, 38, 32,
      241, 103, 23, 48, 146, 172, 225, 210, 233, 193,
      18, 125, 221, 132, 228, 156, 43, 81, 42, 67,
      207, 224, 96, 173, 152, 19, 215, 164, 177, 79,
      202, 91, 171, 29, 58, 255, 157, 51, 106, 205,
      120, 189, 162, 159, 208, 227, 70, 49, 99, 188,
      237, 149, 22, 153, 64, 216, 143, 35, 68, 84,
      6, 8, 60, 74, 11, 240, 117, 246, 50, 107,
      204, 100, 66, 88, 124, 235, 250, 28, 122, 170,
      121, 63, 83, 33, 30, 87, 59, 130, 191, 75,
      9, 178, 230, 131, 213, 182, 165, 25, 214, 238,
      140, 229, 37, 135, 174, 242, 206, 201, 61, 52,
      154, 134, 243, 220, 104, 13, 158, 198, 223, 113,
      76, 62, 94, 197, 77, 203, 102, 31, 111, 17,
      183, 196, 56, 47, 39, 151, 10, 116, 181, 82,
      55, 53, 209, 187, 3, 192, 252, 86, 24, 46,
      101, 129, 112, 160, 248, 147, 138, 72, 44, 167,
      12, 139, 200, 231, 34, 73, 78, 141, 185, 234,
      110, 169, 226, 232, 40, 105, 27, 98, 2, 212,
      26, 217, 0, 222, 148, 4, 239, 45, 211, 194,
      7, 89, 150, 175, 90, 249, 190, 20, 128, 95,
      166, 133, 199, 219, 92, 41, 218, 142, 247, 109,
      119, 127, 65, 168, 108, 71, 118, 144, 115, 163,
      176, 14, 186, 123, 145, 57
    )

    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(18).also { table ->
      val count = unpackStrings("", 7, 86, table, 0)
      unpackStrings("", 17, 111, table, count)
    }

    private val decryptedStrings = arrayOfNulls<String>(18)

    // Splits a packed block into entries, each one preceded by a length character.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      // Each entry is XORed position by position with key xor PACKING_MASKS[i % 7]. The character
      // after an entry gives the next entry's length. The returned count is the next free slot, so
      // a second call continues filling the same table.
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor PACKING_MASKS[i % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return count
        }
        length = packed[position].code
        position++
      }
    }

    // Decodes a table entry once and caches the result.
    private fun decryptString(selector: Int, keySource: Int, salt: Int): String {
      // Only the low 16 bits select the slot; a cached entry is returned without decoding again.
      val index = (selector xor salt xor 0xffffe252.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }

      val chars = encryptedStrings[index]!!.toCharArray()
      // The low byte of the still-encoded first character chooses the offset.
      val offset = KEY_OFFSETS[chars[0].code and 0xff]
      val mixed = keySource xor salt
      // The low byte of keySource xor salt seeds even positions and the next byte seeds odd ones,
      // each minus the offset and wrapped into 0..255; for example, 10 - 179 = -169 becomes 87.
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
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character; for example, key 1 rotates to 32, and with code 65 it becomes 97,
          // so each output depends on the earlier ones of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls with a selector and salt that map to this slot return this string directly.
      decryptedStrings[index] = decoded
      return decoded
    }
  }
}
