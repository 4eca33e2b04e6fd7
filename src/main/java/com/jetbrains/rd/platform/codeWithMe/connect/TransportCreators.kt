/*
 * Races registered transport creators and returns the first transport that passes a timed check.
 * On connect, each creator runs in its own coroutine under a nested lifetime and tries to create a
 * transport. A transport that passes its check is logged, sent a frame built from its transport
 * id, and offered to a shared CompletableFuture; transports that arrive after the future is
 * completed have their lifetimes ended. Creators that fail or time out are counted, and the future
 * fails once that count reaches the registry size. The caller waits up to the creation timeout,
 * and log and error texts are read from a string table in the companion object that decrypt
 * resolves and caches.
 */
package com.jetbrains.rd.platform.codeWithMe.connect

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.platform.codeWithMe.common.CoroutineSupport
import com.jetbrains.rd.platform.codeWithMe.common.settings.timeouts.TransportTimeouts
import com.jetbrains.rd.platform.codeWithMe.channel.Settings
import com.jetbrains.rd.platform.codeWithMe.transport.core.errors.ConnectionException
import com.jetbrains.rd.platform.codeWithMe.transport.protocol.frames.CheckResult
import com.jetbrains.rd.platform.codeWithMe.buffer.Frame
import com.jetbrains.rd.platform.codeWithMe.transport.protocol.frames.FrameFactory
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * Creators live in a concurrent list, so they can be added while connect iterates over it, and the
 * constructor lifetime is the parent of every nested lifetime that connect creates.
 */
class TransportCreators(private val lifetime: Lifetime) : CreatorRegistry {
  private val creators: ConcurrentList<Endpoint> = ContainerUtil.createConcurrentList<Endpoint>()


  fun getCreatorCount(): Int {
    return creators.size
  }

  override fun getCreators(): List<Endpoint> {
    // toList returns a new list, so callers get a copy and cannot change the registry through it.
    return creators.toList()
  }

  override fun addCreator(creator: Endpoint) {
    creators.add(creator)
  }

  override fun addCreators(creators: List<Endpoint>) {
    for (creator in creators)
      addCreator(creator)
  }

  override fun getCreatorsByType(transportType: Settings): List<Endpoint> {
    val result = ArrayList<Endpoint>()
    // Matching uses reference identity (===), so a distinct but equal Settings object does not
    // match.
    for (creator in creators) if (creator.getSettings() === transportType) result.add(creator)
    return result
  }

  /**
   * Throws ConnectionException at once when no creator is registered, and IllegalStateException
   * when no transport arrives in time; if every creator fails first, the exceptionally completed
   * future makes await throw instead.
   */
  override suspend fun connect(lifetime: Lifetime): ProtocolRef {
    val logger = logger()

    logger.info(decrypt(844920726, 844908658, -844902912) + creators.size)
    if (creators.isEmpty())
      throw ConnectionException(decrypt(844920725, 844906632, -844902912))

    val connectionResult = CompletableFuture<ProtocolRef>()

    // The nested root hangs off the registry's lifetime, not the caller's, so the onTermination
    // hook below is what links the caller's lifetime to the creators'.
    val nestedRoot = this.lifetime.createNested()

    // The counter is shared by all instances, and andIncrement returns the value before
    // incrementing, so the first connect gets id 0; the id tags the log lines of one call.
    val id = counter.andIncrement
    val rootMessage = decrypt(844920724, 844904929, -844902912) + id
    lifetime.onTermination {
      logDebugMessage(rootMessage)
      nestedRoot.terminate()
    }
    // Shared by all coroutines of this call and passed to onCreatorFinished, which decides when
    // every creator has given up.
    val finishedCreators = AtomicInteger(0)

    // snapshot of the creators registered at this moment
    val currentCreators = creators.toList()
    for (creator in currentCreators) {
      val typeName = creator.getSettings().getDisplayName()
      val message = decrypt(844920731, -844906477, -844902912) + typeName +
                    decrypt(844920730, -844916955, -844902912) + id
      logger().takeIf(Logger::isDebugEnabled)?.debug(message + decrypt(844920729, -844921212, -844902912) + creator.getName(), null)

      // The coroutines are launched but not joined, so the loop finishes at once and the creators
      // run concurrently.
      CoroutineSupport.getInstance().getCoroutineScope().launch(CoroutineSupport.getCoroutineContext()) {
        // A separate child lifetime lets a losing or failing creator be torn down without touching
        // the others.
        val creatorLifetime = nestedRoot.createNested()
        val transportInfo = creator.createTransport(creatorLifetime)
        if (transportInfo != null && checkTransport(message, transportInfo)) {
          logTransport(message, transportInfo)
          // a transport that comes after the connection was made is not used
          if (!connectionResult.complete(transportInfo)) creatorLifetime.terminate()
        }
        else {
          // The creator's own lifetime goes into the parameter named nestedRoot, so only that
          // creator's lifetime is terminated there.
          onCreatorFinished(finishedCreators, this@TransportCreators, connectionResult, rootMessage, id, message, creator,
                            creatorLifetime)
        }
      }
    }
    // The timeout starts after all creators are launched and bounds only the wait for the first
    // successful transport.
    val connectionTimeout = TransportTimeouts.connectionTimeout().getCreationTimeout()
    logger.info(rootMessage + decrypt(844920728, 844918293, -844902912) + connectionTimeout +
                decrypt(844920735, 844890844, -844902912))
    val connection = withTimeoutOrNull(connectionTimeout) {
      connectionResult.await()
    }
    // A null result means the timeout elapsed; terminating the nested root ends the lifetimes of
    // all creators still running.
    if (connection == null) {
      nestedRoot.terminate()
      throw IllegalStateException(decrypt(844920734, -844903703, -844902912) + connectionTimeout)
    }
    logger.info(rootMessage + decrypt(844920733, 844890878, -844902912) + connection.getName())
    return connection
  }

  /**
   * Runs before the transport is offered to the future, so even a transport that loses the race
   * has been sent this frame.
   */
  internal fun logTransport(creatorName: String, transportInfo: ProtocolRef) {
    val logger = logger()
    logger.info(creatorName + decrypt(-914362417, 914363303, 914380364) + transportInfo.getName())

    transportInfo.getChannel().send(FrameFactory.create(transportInfo.getTransportId()) as Frame)
  }

  /**
   * Returns true only when check finishes within the check timeout and yields a CheckResult whose
   * isSuccess is true. A timeout returns false with a debug log, and any other response type
   * returns false with a warning.
   */
  internal suspend fun checkTransport(creatorName: String, transportInfo: ProtocolRef): Boolean {
    val checkDelay = TransportTimeouts.checkTimeout().getCreationTimeout()
    logger().info(creatorName + decrypt(1903038114, -1903055723, -1903053024) + transportInfo.getName() +
                  decrypt(1903038113, 1903058328, -1903053024) + checkDelay)

    val response = withTimeoutOrNull(checkDelay) { transportInfo.check() }

    if (response == null) {
      logger().takeIf(Logger::isDebugEnabled)?.debug(creatorName + decrypt(1903038112, 1903066294, -1903053024) + checkDelay, null)
      return false
    }

    if (response is CheckResult) {
      return response.isSuccess()
    }

    logger().warn(creatorName + decrypt(1903038119, -1903061993, -1903053024) + response)
    return false
  }

  private fun logDebugMessage(message: String) {
    logger().takeIf(Logger::isDebugEnabled)?.debug(message + decrypt(1103271528, 1103278540, -1103286291), null)
  }

  /**
   * Called once for each creator that produced no usable transport. Each call increments the
   * shared count and terminates the lifetime it is given. Only the call whose count equals the
   * current size of the registry list fails the future. With 3 creators, counts 1 and 2 return
   * early and count 3 completes it exceptionally. If a transport already won,
   * completeExceptionally has no effect.
   */
  internal fun onCreatorFinished(
    finishedCreators: AtomicInteger,
    creators: TransportCreators,
    connectionResult: CompletableFuture<ProtocolRef>,
    exceptionMsg: String,
    id: Int,
    message: String,
    creator: Endpoint,
    nestedRoot: LifetimeDefinition
  ) {
    logger().takeIf(Logger::isDebugEnabled)?.debug(message + decrypt(637269414, -637258783, -637252574) + creator.getName(), null)
    val finishedCount = finishedCreators.incrementAndGet()
    nestedRoot.terminate(true)
    if (finishedCount != creators.creators.size)
      return
    val creatorsCount = creators.creators.size
    connectionResult.completeExceptionally(ConnectionException(
      exceptionMsg + decrypt(637269417, 637244975, -637252574) + creatorsCount +
      decrypt(637269416, -637267631, -637252574) + id + decrypt(637269419, -637257135, -637252574)))
  }


  companion object {
    /**
     * Filled once when the companion is initialised. The 27 slots match decryptedStrings, which
     * caches decrypt results by the same index.
     */
    private val encryptedStrings: Array<String?> = decodeStrings()
    private val decryptedStrings = arrayOfNulls<String>(27)
    private val counter = AtomicInteger(0)

    private fun decodeStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(27)
      // The second segment writes from the index where the first one stopped, so both fill one
      // array.
      val count = decodeSegment("", 8, strings, 0)
      decodeSegment("", 91, strings, count)
      return strings
    }

    // the first chunk is 21 chars long, every following chunk is preceded by a char holding its length
    private fun decodeSegment(data: String, seed: Int, target: Array<String?>, start: Int): Int {
      // index is the next free slot in target and is returned; offset walks through data chunk by
      // chunk.
      var index = start
      var offset = 0
      var chunkLength = 21
      while (true) {
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          // The mask depends on the seed and the position modulo 7; for example, j = 9 gives 9 % 7
          // = 2, so that char is xored with seed xor 90.
          val mask = seed xor when (j % 7) { 0 -> 123; 1 -> 81; 2 -> 90; 3 -> 92; 4 -> 36; 5 -> 112; else -> 33 }
          chars[j] = (chars[j].code xor mask).toChar()
        }
        target[index++] = String(chars).intern()
        offset += chunkLength
        if (offset >= data.length) return index
        // The char after a chunk holds the length of the next chunk, and offset then steps past
        // that length char.
        chunkLength = data[offset].code
        offset++
      }
    }

    // resolves an entry of the encoded string table and caches the result
    private fun decrypt(code: Int, key: Int, seed: Int): String {
      // The low 16 bits of code xor seed xor the constant select the table slot, so callers with
      // different seeds can reach the same slot.
      val index = (code xor seed xor 0xffffb993.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The shift comes from the low byte of the first stored char, passed through the
        // substitution table.
        val shift = substitution(chars[0].code and 0xff)
        val mixed = key xor seed
        // Subtracting the shift can go negative, and adding 256 wraps it back into a byte; for
        // example, a low byte of 10 and a shift of 30 give -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        // The odd-position key uses the second byte of mixed, so even and odd chars decode with
        // independent keys.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After each char, the key is rotated right by 3 within a byte and xored with the
            // decoded char, so every char depends on the earlier chars of the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Decoding happens once per index; later calls return the cached interned string.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * The caller masks its input to 0..255; the table covers 0..254, so only 255 reaches the else
     * branch.
     */
    private fun substitution(value: Int): Int = when (value) {
      0 -> 135; 1 -> 180; 2 -> 144; 3 -> 218; 4 -> 45; 5 -> 140; 6 -> 103; 7 -> 56
      8 -> 202; 9 -> 198; 10 -> 176; 11 -> 246; 12 -> 146; 13 -> 131; 14 -> 154; 15 -> 130
      16 -> 46; 17 -> 160; 18 -> 201; 19 -> 73; 20 -> 161; 21 -> 6; 22 -> 49; 23 -> 149
      24 -> 162; 25 -> 238; 26 -> 195; 27 -> 0; 28 -> 123; 29 -> 129; 30 -> 138; 31 -> 41
      32 -> 74; 33 -> 153; 34 -> 43; 35 -> 117; 36 -> 166; 37 -> 94; 38 -> 247; 39 -> 207
      40 -> 214; 41 -> 72; 42 -> 11; 43 -> 150; 44 -> 165; 45 -> 59; 46 -> 127; 47 -> 8
      48 -> 254; 49 -> 21; 50 -> 163; 51 -> 61; 52 -> 25; 53 -> 178; 54 -> 193; 55 -> 1
      56 -> 77; 57 -> 189; 58 -> 35; 59 -> 5; 60 -> 69; 61 -> 243; 62 -> 249; 63 -> 157
      64 -> 185; 65 -> 139; 66 -> 137; 67 -> 233; 68 -> 240; 69 -> 156; 70 -> 226; 71 -> 64
      72 -> 26; 73 -> 187; 74 -> 236; 75 -> 63; 76 -> 7; 77 -> 66; 78 -> 96; 79 -> 98
      80 -> 229; 81 -> 253; 82 -> 36; 83 -> 15; 84 -> 67; 85 -> 87; 86 -> 175; 87 -> 136
      88 -> 92; 89 -> 122; 90 -> 33; 91 -> 40; 92 -> 86; 93 -> 124; 94 -> 251; 95 -> 3
      96 -> 204; 97 -> 50; 98 -> 188; 99 -> 28; 100 -> 128; 101 -> 97; 102 -> 79; 103 -> 84
      104 -> 60; 105 -> 217; 106 -> 55; 107 -> 75; 108 -> 177; 109 -> 173; 110 -> 181; 111 -> 132
      112 -> 110; 113 -> 85; 114 -> 221; 115 -> 17; 116 -> 48; 117 -> 71; 118 -> 248; 119 -> 179
      120 -> 158; 121 -> 215; 122 -> 200; 123 -> 101; 124 -> 9; 125 -> 227; 126 -> 183; 127 -> 70
      128 -> 205; 129 -> 219; 130 -> 23; 131 -> 232; 132 -> 171; 133 -> 216; 134 -> 32; 135 -> 42
      136 -> 52; 137 -> 27; 138 -> 99; 139 -> 172; 140 -> 93; 141 -> 22; 142 -> 82; 143 -> 234
      144 -> 107; 145 -> 118; 146 -> 44; 147 -> 212; 148 -> 24; 149 -> 105; 150 -> 30; 151 -> 68
      152 -> 168; 153 -> 192; 154 -> 186; 155 -> 152; 156 -> 209; 157 -> 255; 158 -> 37; 159 -> 58
      160 -> 20; 161 -> 145; 162 -> 213; 163 -> 206; 164 -> 120; 165 -> 211; 166 -> 2; 167 -> 47
      168 -> 106; 169 -> 210; 170 -> 113; 171 -> 104; 172 -> 39; 173 -> 164; 174 -> 147; 175 -> 109
      176 -> 29; 177 -> 231; 178 -> 51; 179 -> 100; 180 -> 203; 181 -> 184; 182 -> 174; 183 -> 80
      184 -> 90; 185 -> 4; 186 -> 54; 187 -> 224; 188 -> 167; 189 -> 242; 190 -> 91; 191 -> 228
      192 -> 10; 193 -> 190; 194 -> 125; 195 -> 108; 196 -> 83; 197 -> 191; 198 -> 223; 199 -> 62
      200 -> 57; 201 -> 114; 202 -> 169; 203 -> 220; 204 -> 134; 205 -> 126; 206 -> 119; 207 -> 18
      208 -> 244; 209 -> 133; 210 -> 155; 211 -> 38; 212 -> 81; 213 -> 170; 214 -> 116; 215 -> 141
      216 -> 151; 217 -> 121; 218 -> 65; 219 -> 237; 220 -> 16; 221 -> 53; 222 -> 159; 223 -> 78
      224 -> 230; 225 -> 182; 226 -> 95; 227 -> 34; 228 -> 208; 229 -> 250; 230 -> 194; 231 -> 148
      232 -> 196; 233 -> 143; 234 -> 199; 235 -> 76; 236 -> 102; 237 -> 115; 238 -> 197; 239 -> 88
      240 -> 222; 241 -> 111; 242 -> 19; 243 -> 239; 244 -> 14; 245 -> 142; 246 -> 89; 247 -> 31
      248 -> 252; 249 -> 235; 250 -> 245; 251 -> 12; 252 -> 112; 253 -> 13; 254 -> 225
      else -> 241
    }
  }
}
