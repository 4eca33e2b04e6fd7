/*
 * Keeps a concurrent map from ClientId to ClientEntry and offers lookup, registration, touch and
 * removal calls, plus two optional background loops that drop entries by age or by size.
 * Registration ties an entry's presence to its connection lifetime, so the entry leaves the map
 * when that connection ends. The explicit removal calls all go through removeEntry, which takes
 * the entry out of the map and then closes its handle on the EDT. Touch and stampLastUsed record
 * when an entry was last used. The expiry loop, started only in debug mode, compares that time
 * against timeout, and the eviction loop, started when cleanup is enabled, compares entry bytes
 * against the size limit. Log and format text comes at run time from a companion table, which must
 * be unpacked before any message is requested.
 */
package com.jetbrains.rd.platform.codeWithMe.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.text.Formats
import com.jetbrains.codeWithMe.model.ReflectionHelper
import com.jetbrains.rd.platform.codeWithMe.connect.ProtocolRef
import com.jetbrains.rd.platform.codeWithMe.settings.wire.registry.WireRegistryOptions
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import org.jetbrains.annotations.TestOnly

private val LOG = logger<ClientRegistry>()

/**
 * A null timeout turns staleness checks off. A null idleTimeout or sizeLimit falls back to the
 * WireRegistryOptions values, which are read again on every access.
 */
class ClientRegistry(
  private val lifetime: Lifetime,
  private val cleanupEnabled: Boolean = true,
  private val debugMode: Boolean = false,
  private val timeout: Duration? = null,
  private val idleTimeout: Duration? = null,
  private val sizeLimit: Long? = null,
) {

  // Throws IllegalStateException through checkNotNull when no timeout was given. Callers use it
  // only on paths where a timeout is required.
  private val requireTimeout: Duration
    get() = checkNotNull(timeout) { decryptString(588693572, 588691494, 71262686073385L) }

  private val effectiveIdleTimeout: Duration
    get() = idleTimeout ?: WireRegistryOptions.idleTimeout().value.toJavaDuration()

  private val effectiveSizeLimit: Long
    get() = sizeLimit ?: WireRegistryOptions.sizeLimit().value

  // A concurrent map is needed because the background loops iterate it on IO threads while other
  // threads register and remove entries.
  private val entries = ConcurrentHashMap<ClientId, ClientEntry>()
  val size: Int get() = entries.size
  // Logs every lookup at info level, as findEntry does.
  operator fun contains(clientId: ClientId): Boolean {
    val seed = 18306422898677L
    val e = entries.containsKey(clientId)
    LOG.info(decryptString(1272278423, 1272258236, seed) + clientId.value + decryptString(1272278420, 1272250572, seed) + e)
    return e
  }

  // Unlike findEntry, a missing id is an error here and throws IllegalStateException.
  fun getEntry(clientId: ClientId): ClientEntry {
    val seed = 2329461810715L
    return findEntry(clientId)
           ?: throw IllegalStateException(decryptString(1589539964, -1589527605, seed) + clientId.value + decryptString(1589539965, -1589526838, seed))
  }

  fun findEntry(clientId: ClientId): ClientEntry? {
    val seed = 49655084581972L
    val e = entries[clientId]
    LOG.info(decryptString(967677489, -967674231, seed) + clientId.value + decryptString(967677488, 967673081, seed) + e)
    return e
  }

  // Runs the predicate over a snapshot of the map and returns only the entries it accepts. The map
  // holds no null values, so mapNotNull keeps every matched entry.
  fun filter(filter: (ClientId, entry: ClientEntry) -> Boolean): List<ClientEntry> =
    entries.filter { filter(it.key, it.value) }.mapNotNull { it.value }

  // Returns null in two cases: no entry is registered for the id, or the entry's protocol is still
  // null. Each case is logged on its own line.
  fun getProtocol(clientId: ClientId): ProtocolRef? {
    val seed = 124136098484687L
    LOG.info(decryptString(-1341275211, -1341270456, seed) + clientId.value)
    val entry = findEntry(clientId)
    if (entry == null) {
      LOG.info(decryptString(-1341275210, 1341281752, seed) + clientId.value + decryptString(-1341275209, 1341275890, seed))
      return null
    }
    val protocol = entry.handle.entry.protocol
    if (protocol == null) {
      LOG.info(decryptString(-1341275216, 1341284352, seed) + entry.handle.entry.name)
      return null
    }
    LOG.info(decryptString(-1341275215, -1341291226, seed) + clientId.value)
    return protocol
  }

  // The lookup and the registration are separate steps. If another caller registers the same id in
  // between, register throws and the freshly created entry is not stored.
  fun getOrCreate(clientId: ClientId, creator: () -> ClientEntry): ClientEntry {
    findEntry(clientId)?.let { return it }
    val entry = creator()
    register(clientId, entry)
    return entry
  }

  fun getAll(): List<ClientEntry> = entries.values.toList()

  // Adding and removing are bracketed by the entry's connection lifetime. The first block adds the
  // entry while that lifetime is alive, and the second block runs when the lifetime terminates.
  fun register(clientId: ClientId, wireEntry: ClientEntry) {
    val seed = 90608228075282L
    val protocolName = wireEntry.handle.entry.protocolName
    LOG.info(decryptString(1598002528, -1598017789, seed) + protocolName + decryptString(1598002531, -1597999490, seed) + clientId.value +
             decryptString(1598002530, -1598023428, seed))
    wireEntry.handle.connection.lifetime.bracketIfAlive({
      // putIfAbsent makes a duplicate id an error. The entry already stored is kept, and its
      // protocol name is reported in the exception.
      val existing = entries.putIfAbsent(clientId, wireEntry)
      if (existing != null) {
        throw IllegalStateException(decryptString(-577293643, -577279506, 103834552049811L) + clientId.value +
                                    decryptString(-577293642, -577292594, 103834552049811L) + existing.handle.entry.protocolName +
                                    decryptString(-577293641, 577288439, 103834552049811L))
      }
    }) {
      // The two-argument remove drops the mapping only while it still points at this same entry.
      // An entry registered later under the same id therefore survives the end of this connection.
      entries.remove(clientId, wireEntry)
      LOG.info(decryptString(1977255822, -1977268167, 98657376048617L) + clientId.value + decryptString(1977255890, -1977271702, 98657376048617L))
    }
    LOG.info(decryptString(1598002533, 1598008671, seed) + protocolName + decryptString(1598002532, 1598004545, seed) + clientId.value +
             decryptString(1598002535, 1598004115, seed))
  }

  // Strict variant: getEntry throws for an unknown id. Use release for a tolerant removal.
  fun close(id: ClientId) {
    LOG.info(decryptString(208694769, 208697467, 86655468863365L) + id.value)
    val entry = getEntry(id)
    removeEntry(entry)
  }

  // Removes by the entry's own clientId, so the value returned can be null if the id was already
  // removed. It is passed to close as is.
  private fun removeEntry(entry: ClientEntry) {
    val seed = 72504608412126L
    val handle = entry.handle
    val removed = entries.remove(handle.entry.clientId)
    LOG.info(decryptString(1265484693, 1265490013, seed) + handle.entry.protocolName + decryptString(1265484692, -1265496797, seed) +
             entry.handle.entry.clientId.value)
    // Closing runs on the EDT with any modality so that it is not held back by modal dialogs. It
    // is launched in the registry lifetime, so it runs asynchronously after the map update.
    lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      handle.close(removed)
    }
  }


  // Does nothing when the id is unknown.
  fun release(clientId: ClientId) {
    val seed = 120930601812213L
    LOG.info(decryptString(1502630589, -1502636302, seed) + clientId.value)
    val entry = findEntry(clientId)
    LOG.info(decryptString(1502630546, -1502634715, seed) + clientId.value + decryptString(1502630586, 1502613888, seed) + (entry != null))
    if (entry != null) {
      removeEntry(entry)
    }
  }

  // Refreshes the last-used time of a registered client. An unknown id is logged and ignored.
  fun touch(clientId: ClientId) {
    val seed = 114945058330926L
    LOG.info(decryptString(-1151415456, -1151433367, seed) + clientId.value + decryptString(-1151415453, -1151411499, seed))
    val entry = findEntry(clientId)
    if (entry == null) {
      LOG.info(decryptString(-1151415479, 1151403262, seed) + clientId.value + decryptString(-1151415454, 1151403539, seed))
      return
    }
    stampLastUsed(entry)
  }

  // Gets the current time by invoking a reflectively resolved static method and treats the result
  // as epoch milliseconds. InvocationTargetException is unwrapped so that the callee's own
  // exception reaches the caller.
  fun stampLastUsed(wireEntry: ClientEntry) {
    val seed = 22926789378153L
    val args = ReflectionHelper.invocationArgs()
    val method = ReflectionHelper.resolveMethod(117366476973450205L, seed)
    val now = try {
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val entry = wireEntry.handle.entry.protocolName
    // Formats the time in the system zone only for the log line. The raw milliseconds are what
    // gets stored.
    val nowFormatted = dateFormatter.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(now))
    LOG.info(decryptString(253956651, -253959133, seed) + entry + decryptString(253956648, 253953683, seed) + nowFormatted +
             decryptString(253956649, 253961569, seed) + now)
    wireEntry.lastUsed = now
  }

  /**
   * Tells whether the entry of [clientId] has outlived the timeout
   */
  @TestOnly
  fun checkStale(clientId: ClientId): Boolean = isClientStale(clientId)

  // Throws through getEntry if the id is not registered.
  private fun isClientStale(id: ClientId) = getEntry(id).isStale()
  // An entry is stale once now is at or past lastUsed plus timeout. A null timeout or a
  // never-stamped entry is never stale.
  private fun ClientEntry.isStale(): Boolean {
    val seed = 109904339307566L
    val protocolName = handle.entry.protocolName
    LOG.debug { decryptString(421174891, -421176046, seed) + protocolName + decryptString(421174905, -421175003, seed) }
    if (this@ClientRegistry.timeout == null) {
      LOG.debug { decryptString(421174891, -421176046, seed) + protocolName + decryptString(421174904, 421189822, seed) }
      return false
    }

    val lu = lastUsed
    if (lu == null) {
      LOG.info(decryptString(421174891, -421176046, seed) + protocolName + decryptString(421174907, 421185523, seed))
      return false
    }
    // Example: lastUsed is 1,000,000 and the timeout is 10 minutes, which is 600,000 ms, so the
    // deadline is 1,600,000. At now 1,300,000 the entry is still fresh, with 300 seconds or 5
    // minutes left.
    val timeoutAgo = lu + requireTimeout.toMillis()
    val args = ReflectionHelper.invocationArgs()
    val method = ReflectionHelper.resolveMethod(-8221445229443338342L, seed)
    val now: Long = try {
      method.invoke(null, *args) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    if (now < timeoutAgo) {
      // Integer division truncates, so 90 seconds left is reported as 1 minute.
      val secondsLeft = (timeoutAgo - now) / 1000
      val minutesLeft = secondsLeft / 60
      LOG.debug {
        decryptString(421174891, -421176046, seed) + protocolName + decryptString(421174906, 421178477, seed) + secondsLeft +
        decryptString(421174789, -421167994, seed) + minutesLeft + decryptString(421174788, 421188037, seed)
      }
      return false
    }
    LOG.info(decryptString(421174891, -421176046, seed) + protocolName + decryptString(421174791, -421185213, seed) + this)
    return true
  }

  /**
   * Drops each [ClientEntry] whose [ClientEntry.lastUsed] is older than [timeout]
   */
  fun expireStaleEntries() {
    LOG.debug { decryptString(1422462601, 1422459998, 78023798365402L) + entries.size }
    // Iterating the concurrent map's values tolerates removeEntry deleting entries during the
    // loop.
    entries.values.forEach { expireIfStale(it) }
  }

  /**
   * Drops each [ClientEntry] whose bytes exceed [sizeLimit]
   */
  private fun evictOversizedEntries() {
    LOG.debug { decryptString(236646315, -236622764, 6030370733562L) + entries.size }
    // Uses the effective size limit, so the default from WireRegistryOptions applies when no
    // sizeLimit was given.
    entries.values.forEach { evictIfOversized(it) }
  }

  // Silently returns for an unknown id.
  fun removeClient(clientId: ClientId) {
    val entry = findEntry(clientId) ?: return
    closeEntry(entry)
  }

  fun closeEntry(entry: ClientEntry) {
    val seed = 139110889233014L
    LOG.info(decryptString(1193478195, -1193489590, seed) + entry.handle.entry.protocolName + decryptString(1193478182, -1193502242, seed))
    // Clearing lastUsed before removal means a later staleness or size check on this same object
    // treats it as never used.
    entry.lastUsed = null
    removeEntry(entry)
  }

  private fun expireIfStale(wireEntry: ClientEntry) {
    val seed = 87182588134481L
    val protocolName = wireEntry.handle.entry.protocolName
    LOG.debug { decryptString(-953002474, -953009993, seed) + protocolName + decryptString(-953002473, -952994232, seed) }
    if (!wireEntry.isStale()) {
      LOG.debug { decryptString(-953002476, 952997229, seed) + protocolName + decryptString(-953002475, 953011666, seed) }
      return
    }
    LOG.info(decryptString(-953002476, 952997229, seed) + protocolName + decryptString(-953002486, -953017877, seed) +
             Formats.formatDuration(requireTimeout) + decryptString(-953002485, 953007976, seed))
    removeEntry(wireEntry)
  }

  // Entries that were never stamped are skipped. The others are removed only when their bytes are
  // strictly above the limit, so a size equal to the limit is kept.
  private fun evictIfOversized(wireEntry: ClientEntry) {
    val seed = 39288416730050L
    val protocolName = wireEntry.handle.entry.protocolName
    LOG.debug { decryptString(-1944098425, 1944103678, seed) + protocolName + decryptString(-1944098405, -1944105453, seed) }
    if (wireEntry.lastUsed == null) {
      LOG.debug { decryptString(-1944098425, 1944103678, seed) + protocolName + decryptString(-1944098406, 1944107434, seed) }
      return
    }
    val bytes = wireEntry.handle.entry.bytes
    if (bytes <= effectiveSizeLimit) {
      LOG.debug {
        decryptString(-1944098425, 1944103678, seed) + protocolName + decryptString(-1944098403, -1944125379, seed) + bytesToMb(bytes) +
        decryptString(-1944098404, 1944092865, seed) + bytesToMb(effectiveSizeLimit)
      }
      return
    }
    LOG.info(decryptString(-1944098425, 1944103678, seed) + protocolName + decryptString(-1944098401, -1944124350, seed) + bytesToMb(bytes) +
             decryptString(-1944098402, -1944112763, seed) + bytesToMb(effectiveSizeLimit))
    removeEntry(wireEntry)
  }

  private fun onTerminated() {
    LOG.info(decryptString(48607124, -48623870, 99291102559667L))
  }


  // Integer division twice. For example, 5,000,000 bytes gives 4882 and then 4 MB.
  private fun toMegabytes(bytes: Long): Long = bytes / 1024L / 1024L

  private fun bytesToMb(bytesSize: Long): String {
    val seed = 137125987073136L
    val mb = toMegabytes(bytesSize)
    return "$bytesSize${decryptString(566210129, 566230059, seed)}$mb${decryptString(566210128, 566198563, seed)}"
  }

  private suspend fun startExpiryLoop(lifetime: Lifetime, delay: Duration = effectiveIdleTimeout) =
    runPeriodically(lifetime, delay, decryptString(1862775082, 1862784779, 3403476869890L)) { expireStaleEntries() }

  private suspend fun startEvictionLoop(lifetime: Lifetime, delay: Duration = effectiveIdleTimeout) =
    runPeriodically(lifetime, delay, decryptString(1981936485, -1981913269, 8162419794250L)) { evictOversizedEntries() }

  // The action runs at once and then after every delay, until the lifetime terminates or the
  // coroutine is cancelled. Cancellation is rethrown so that it stops the loop. Any other failure
  // is logged and the loop continues.
  private suspend fun runPeriodically(lifetime: Lifetime, delay: Duration, moniker: String, action: () -> Unit) {
    val seed = 115580419000317L
    LOG.info(decryptString(-1445898797, -1445891457, seed) + moniker + decryptString(-1445898800, -1445899038, seed) + delay)
    while (lifetime.isAlive && coroutineContext.isActive) {
      try {
        action()
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Throwable) {
        LOG.error(decryptString(-1445898799, -1445892307, seed) + moniker + decryptString(-1445898786, -1445912380, seed) + e.message, e)
      }
      kotlinx.coroutines.time.delay(delay)
    }
  }

  // Construction registers the termination log and starts the loops on Dispatchers.IO in the
  // registry lifetime. Expiry starts only in debug mode and eviction only when cleanup is enabled.
  // Both loops wait effectiveIdleTimeout between runs.
  init {
    val seed = 118234261847665L
    LOG.debug {
      decryptString(-1892848613, -1892844543, seed) + cleanupEnabled +
      decryptString(-1892848616, 1892847628, seed) + debugMode +
      decryptString(-1892848615, 1892860574, seed) + timeout?.let { Formats.formatDuration(it) } +
      decryptString(-1892848610, 1892865800, seed) + idleTimeout?.let { Formats.formatDuration(it) } +
      decryptString(-1892848609, 1892865732, seed) + sizeLimit
    }
    lifetime.onTermination { onTerminated() }
    if (debugMode) {
      // fails early when no timeout is configured
      requireTimeout
      lifetime.launch(Dispatchers.IO) {
        startExpiryLoop(lifetime)
      }
    }
    if (cleanupEnabled) {
      lifetime.launch(Dispatchers.IO) {
        startEvictionLoop(lifetime)
      }
    }
  }

  companion object {
    /**
     * Seven values, applied by unpack in rotation by character position.
     */
    private val SHIFTS = intArrayOf(91, 64, 94, 92, 23, 72, 93)

    /**
     * Indexed by the low byte of a table string's first character to give the base that
     * decryptString subtracts from its two keys.
     */
    private val SUBSTITUTION = intArrayOf(
      211, 22, 25, 116, 114, 208, 12, 54, 40, 121, 124, 193, 178, 209, 215, 2,
      68, 89, 110, 195, 87, 38, 153, 182, 202, 91, 187, 10, 179, 39, 238, 64,
      61, 164, 94, 97, 108, 37, 102, 227, 160, 99, 246, 71, 88, 194, 4, 142,
      155, 218, 235, 221, 80, 167, 149, 170, 250, 11, 47, 248, 19, 237, 173, 185,
      196, 233, 41, 28, 204, 72, 134, 111, 228, 17, 122, 150, 8, 20, 84, 60,
      138, 199, 200, 18, 147, 166, 162, 49, 90, 16, 125, 254, 9, 169, 219, 148,
      136, 192, 190, 83, 79, 186, 146, 115, 96, 24, 128, 52, 236, 188, 58, 21,
      119, 165, 1, 234, 15, 112, 133, 27, 43, 226, 197, 48, 132, 85, 168, 53,
      189, 220, 31, 176, 157, 206, 120, 252, 67, 239, 139, 118, 240, 184, 101, 98,
      73, 191, 156, 3, 251, 131, 158, 247, 159, 123, 181, 44, 135, 137, 127, 223,
      180, 249, 141, 117, 46, 216, 30, 5, 113, 224, 126, 172, 55, 36, 51, 144,
      222, 201, 232, 140, 242, 95, 143, 66, 105, 175, 109, 29, 244, 32, 45, 214,
      151, 100, 59, 76, 231, 35, 177, 245, 107, 161, 213, 6, 145, 241, 14, 106,
      203, 74, 26, 0, 152, 62, 243, 198, 57, 56, 86, 34, 225, 42, 171, 50,
      130, 77, 183, 7, 174, 75, 217, 104, 207, 210, 23, 33, 78, 163, 63, 93,
      255, 82, 230, 65, 70, 212, 81, 13, 253, 92, 205, 129, 229, 69, 154, 103,
    )

    // encoded message table, unpacked once; each entry is decoded lazily on first use
    private val packed = arrayOfNulls<String>(82)
    /**
     * Cache of resolved strings in the same slots as packed. Each slot is filled at most once per
     * value and then reused.
     */
    private val decoded = arrayOfNulls<String>(82)

    init {
      // The first segment fills slots from 0. The second continues at the slot the first call
      // returned. Each call uses its own first length and key.
      val count = unpack("", 8, 72, 0)
      unpack("", 26, 83, count)
    }

    /**
     * Declared after the companion init block on purpose. Companion initializers run in textual
     * order, and decryptString needs packed to be filled first.
     */
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(decryptString(684523087, -684506250, 121805957033077L))

    /**
     * Reads consecutive chunks from data, each followed by one character giving the next chunk's
     * length. Every character is XORed with key xor the rotating shift, and each result is stored
     * in the next slot. Returns the first free slot after the last chunk.
     */
    private fun unpack(data: String, firstLength: Int, key: Int, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = -1
      while (true) {
        pos++
        val chars = data.substring(pos, pos + length).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor SHIFTS[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        packed[count++] = String(chars).intern()
        pos += length
        if (pos >= data.length) return count
        length = data[pos].code
      }
    }

    /**
     * The slot comes from index xor the low 32 bits of seed xor 0x126b, masked to 16 bits, and
     * must fall inside the 82-entry table. The result is computed once and cached in decoded.
     */
    private fun decryptString(index: Int, mask: Int, seed: Long): String {
      val key = seed.toInt()
      val slot = (index xor key xor 0x126b) and 0xffff
      if (decoded[slot] == null) {
        val chars = packed[slot]!!.toCharArray()
        val base = SUBSTITUTION[chars[0].code and 0xff]
        // The low byte and the second byte of mask xor key give the starting keys for even and odd
        // positions, each reduced by the base modulo 256. For example, a low byte of 10 with a
        // base of 30 gives 10 - 30 + 256 = 236.
        val mixed = mask xor key
        var even = (mixed and 0xff) - base
        if (even < 0) even += 256
        var odd = ((mixed and 0xffff) ushr 8) - base
        if (odd < 0) odd += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor even).toChar()
            // Rotates the key right by 3 bits within one byte and mixes in the character just
            // produced, so each output character changes the key for the next character at the
            // same parity.
            even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
          }
        }
        decoded[slot] = String(chars).intern()
      }
      return decoded[slot]!!
    }
  }
}
