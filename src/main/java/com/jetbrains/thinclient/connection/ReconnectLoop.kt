/*
 * Keeps trying to open a transport connection, then holds the coroutine suspended so the
 * connection stays in place until the scope is cancelled. `run` starts a watch coroutine on
 * `Dispatchers.Default`, then loops. Each pass reads the latest settings from `connectionFlow`,
 * sets the state to `Connecting` and connects inside a fresh nested lifetime, which it terminates
 * if the attempt fails. `NonRetriableException` and `ConnectionException` end `run` by being
 * rethrown, unless the URI changed during the attempt. Other failures wait a configured delay and
 * try again. Log text comes from `decrypt`, which decodes entries of a packed table on first use
 * and caches them by slot.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.client.errors.NonRetriableException
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.codeWithMe.transport.core.errors.ConnectionException
import com.jetbrains.thinclient.connection.settings.ConnectionTimeoutSettings
import com.jetbrains.thinclient.connection.state.ConnectionStateHolder
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.util.concurrent.CancellationException
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Runs the reconnection loop: retries the connection until it succeeds, then waits for cancellation.
 */
internal class ReconnectLoop(
  private val connectionFlow: StateFlow<ConnectionSettings>,
  private val connectionController: ConnectionController,
  private val pingTracker: ProtocolPingTracker,
) {
  /**
   * Never returns normally. It ends by throwing a terminal connection error or a cancellation,
   * including the cancellation that ends `awaitCancellation` after a success.
   */
  suspend fun run(loopScope: CoroutineScope) {
    // `toInt` keeps only the low 32 bits of the literal. The result is passed as `key` to every
    // `decrypt` call below.
    val key = 116681638801324L.toInt()
    val logger = ConnectionController.logger

    val initialSettings = connectionFlow.value
    connectionController.logWithSession(logger, decrypt(-262271070 - -13948, 262271070 - 2532, key) + initialSettings.uri)

    // `run` cancels this job only on the success path. When `run` exits by throwing, the job is
    // left to the lifecycle of `loopScope`.
    val heartbeatJob = loopScope.launch(Dispatchers.Default) {
      ConnectionWatchCoroutine(initialSettings, loopScope)
    }

    // Every attempt hangs its resources on a child of this lifetime. A failed attempt can then be
    // torn down without ending the parent.
    val lifetimeDef = connectionController.transportLifetimes.next()
    var currentSettings = connectionFlow.value
    // Timing starts once, before the first attempt, so `elapsed` covers every attempt and every
    // delay.
    val startMark = TimeSource.Monotonic.markNow()

    // Leaves only through `break` on a successful connect or through an exception; a failed
    // `ensureActive` also throws.
    while (true) {
      // Stops a cancelled scope before it starts another attempt, even when the previous failure
      // was not itself a cancellation.
      loopScope.ensureActive()
      // Read again on each pass, so a retry uses settings that changed during the previous attempt
      // or delay.
      currentSettings = connectionFlow.value

      ConnectionStateHolder.instance.setState(ConnectionStateKind.Connecting)

      // On success this nested lifetime is deliberately left alive, since the established
      // connection runs inside it.
      val nestedDef = lifetimeDef.createNested()

      try {
        connectionController.connect(nestedDef.lifetime, currentSettings)
        break
      } catch (cancel: CancellationException) {
        nestedDef.terminate()
        throw cancel
      } catch (error: Throwable) {
        nestedDef.terminate()

        // Reported for every failure, terminal ones included, before the code decides whether to
        // retry.
        CodeWithMeLifecycleLogger.onReconnectionFailed(
          connectionController.context.logger.sessionKind(),
          true,
          connectionController.context.logger.connectionType(),
          pingTracker.pingDirect.value.toInt(),
          pingTracker.pingUiThread.value.toInt()
        )

        if (error is NonRetriableException || error is ConnectionException) {
          val latestUri = connectionFlow.value.uri
          // Example: the attempt used URI A, but the flow now holds B. The error is then blamed on
          // stale settings, and `continue` retries immediately with B, skipping the delay.
          if (currentSettings.uri != latestUri) {
            connectionController.logWithSession(
              logger,
              decrypt(-262271070 - -13949, 262271070 - 4785, key) + latestUri +
                  decrypt(-262271070 - -13946, 262271070 - 13783, key) + currentSettings.uri +
                  decrypt(-262271070 - -13947, 262271070 + 3852, key))
            continue
          }
          if (error is NonRetriableException) {
            connectionController.logWithSession(
              logger,
              decrypt(-262271070 - -13944, -262271070 - -14863, key) + error.message +
                  decrypt(-262271070 - -13945, 262271070 - 24205, key), error)
          } else {
            connectionController.logWithSession(
              logger,
              decrypt(-262271070 - -13942, 262271070 - 18752, key) + error.message +
                  decrypt(-262271070 - -13943, 262271070 - 18207, key), error)
          }
          // The nested lifetime is already terminated at this point, so the terminal error leaves
          // nothing from this attempt alive.
          throw error
        }

        // Read anew on every failure. The loop itself adds no growth between attempts.
        val delayMillis = ConnectionTimeoutSettings.instance.timeouts().reconnectDelay()
        connectionController.logWithSession(
          logger,
          decrypt(-262271070 - -13940, -262271070 - -17056, key) + error.message +
              decrypt(-262271070 - -13941, -262271070 - -1353, key) + delayMillis, error)
        // `delay` is cancellable, so cancelling `loopScope` also ends a pending wait.
        delay(delayMillis)
      }
    }

    val elapsed = startMark.elapsedNow()

    heartbeatJob.cancel()
    // If the scope was cancelled meanwhile, this throws instead of reporting a success.
    loopScope.ensureActive()
    connectionController.logReconnectionSucceeded(elapsed)
    connectionController.logWithSession(
      logger,
      decrypt(-262271070 - -13938, 262271070 + 372, key) + currentSettings.uri +
          decrypt(-262271070 - -13939, 262271070 - 915, key) + elapsed.inWholeMilliseconds +
          decrypt(-262271070 - -13936, -262271070 - -4386, key))

    awaitCancellation()
  }

  /**
   * `encodedStrings` is filled once, when the class is initialised. `decodedStrings` holds each
   * decoded entry after its first `decrypt`; both have one slot per table entry.
   */
  private companion object {
    // Obfuscated string table; entries are decoded lazily by decrypt()
    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(14)

    /**
     * Cuts `packed` into chunks whose length comes from the character just before each chunk; the
     * first length is preset. It XORs every character with `seed xor charMask(index % 7)`, then
     * runs a second pass with its own seed and starting length.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(14)
      var count = 0
      var packed = ""
      var chunkLength = '+'.code
      var seed = 49
      var position = -1
      var lastBlock = false
      while (true) {
        position++
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (seed xor charMask(index % 7))).toChar()
          index++
        } while (index < chars.size)
        // `count` grows by one per chunk, so all chunks across both passes must fit in the 14
        // slots of `strings`.
        strings[count++] = String(chars).intern()
        position += chunkLength
        // `position` now points at the length character of the next chunk, and the `position++` at
        // the top of the loop steps past it.
        if (position < packed.length) {
          chunkLength = packed[position].code
          continue
        }
        // Returns after the second pass runs out of characters. The first pass only switches to
        // the second pass's settings.
        if (lastBlock) {
          return strings
        }
        packed = ""
        chunkLength = 3
        position = -1
        seed = 73
        lastBlock = true
      }
    }

    /**
     * Gives a mask for each position of a repeating cycle of 7, with slot 6 taking the `else`
     * branch.
     */
    private fun charMask(slot: Int): Int = when (slot) {
      0 -> 7
      1 -> 81
      2 -> 101
      3 -> 91
      4 -> 15
      5 -> 56
      else -> 100
    }

    private fun decrypt(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits are kept, and the result must be below 14 or the array lookups fail.
      val slot = (id xor key xor 0xffffa9b2.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The shift is chosen from the low byte of the entry's first character and is subtracted
      // from both key bytes.
      val shift = byteShift(chars[0].code and 0xff)
      val mixed = salt xor key
      // Example: a low byte of 10 with a shift of 20 gives -10, which wraps to 246. Even positions
      // use the low byte of `salt xor key`, odd positions its second byte.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // `(k ushr 3) or (k shl 5)` masked to 8 bits rotates the key right by 3; for example 1
          // becomes 32. It is then mixed with the character just decoded, so each key depends on
          // the text already produced.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        } else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    /**
     * Only input 255 reaches `else`, because callers mask the argument to a single byte.
     */
    private fun byteShift(value: Int): Int = when (value) {
      0 -> 169; 1 -> 236; 2 -> 38; 3 -> 186; 4 -> 47; 5 -> 194; 6 -> 56; 7 -> 221
      8 -> 104; 9 -> 76; 10 -> 69; 11 -> 97; 12 -> 87; 13 -> 21; 14 -> 37; 15 -> 75
      16 -> 8; 17 -> 148; 18 -> 77; 19 -> 73; 20 -> 40; 21 -> 162; 22 -> 158; 23 -> 41
      24 -> 92; 25 -> 86; 26 -> 235; 27 -> 184; 28 -> 200; 29 -> 208; 30 -> 238; 31 -> 255
      32 -> 216; 33 -> 168; 34 -> 101; 35 -> 217; 36 -> 128; 37 -> 35; 38 -> 193; 39 -> 61
      40 -> 222; 41 -> 64; 42 -> 39; 43 -> 23; 44 -> 33; 45 -> 247; 46 -> 172; 47 -> 51
      48 -> 234; 49 -> 82; 50 -> 149; 51 -> 249; 52 -> 85; 53 -> 157; 54 -> 114; 55 -> 19
      56 -> 103; 57 -> 209; 58 -> 12; 59 -> 239; 60 -> 218; 61 -> 163; 62 -> 237; 63 -> 30
      64 -> 213; 65 -> 100; 66 -> 55; 67 -> 241; 68 -> 220; 69 -> 2; 70 -> 71; 71 -> 45
      72 -> 138; 73 -> 99; 74 -> 15; 75 -> 78; 76 -> 204; 77 -> 246; 78 -> 230; 79 -> 151
      80 -> 117; 81 -> 113; 82 -> 17; 83 -> 43; 84 -> 145; 85 -> 119; 86 -> 10; 87 -> 205
      88 -> 212; 89 -> 136; 90 -> 192; 91 -> 109; 92 -> 81; 93 -> 124; 94 -> 244; 95 -> 176
      96 -> 233; 97 -> 142; 98 -> 252; 99 -> 90; 100 -> 202; 101 -> 98; 102 -> 129; 103 -> 93
      104 -> 196; 105 -> 170; 106 -> 57; 107 -> 182; 108 -> 195; 109 -> 4; 110 -> 120; 111 -> 65
      112 -> 108; 113 -> 250; 114 -> 16; 115 -> 243; 116 -> 18; 117 -> 183; 118 -> 127; 119 -> 13
      120 -> 165; 121 -> 24; 122 -> 22; 123 -> 210; 124 -> 58; 125 -> 32; 126 -> 132; 127 -> 27
      128 -> 189; 129 -> 62; 130 -> 248; 131 -> 107; 132 -> 36; 133 -> 254; 134 -> 14; 135 -> 215
      136 -> 67; 137 -> 175; 138 -> 228; 139 -> 224; 140 -> 190; 141 -> 152; 142 -> 207; 143 -> 229
      144 -> 3; 145 -> 54; 146 -> 139; 147 -> 156; 148 -> 179; 149 -> 110; 150 -> 59; 151 -> 7
      152 -> 9; 153 -> 135; 154 -> 20; 155 -> 188; 156 -> 144; 157 -> 211; 158 -> 147; 159 -> 123
      160 -> 232; 161 -> 199; 162 -> 46; 163 -> 1; 164 -> 226; 165 -> 84; 166 -> 0; 167 -> 155
      168 -> 166; 169 -> 161; 170 -> 122; 171 -> 173; 172 -> 5; 173 -> 31; 174 -> 96; 175 -> 134
      176 -> 111; 177 -> 174; 178 -> 42; 179 -> 231; 180 -> 6; 181 -> 130; 182 -> 60; 183 -> 153
      184 -> 70; 185 -> 225; 186 -> 242; 187 -> 191; 188 -> 154; 189 -> 52; 190 -> 48; 191 -> 159
      192 -> 140; 193 -> 198; 194 -> 112; 195 -> 245; 196 -> 251; 197 -> 187; 198 -> 167; 199 -> 115
      200 -> 53; 201 -> 131; 202 -> 160; 203 -> 44; 204 -> 25; 205 -> 88; 206 -> 206; 207 -> 89
      208 -> 83; 209 -> 126; 210 -> 34; 211 -> 177; 212 -> 143; 213 -> 121; 214 -> 227; 215 -> 201
      216 -> 72; 217 -> 11; 218 -> 102; 219 -> 28; 220 -> 185; 221 -> 150; 222 -> 106; 223 -> 68
      224 -> 178; 225 -> 63; 226 -> 74; 227 -> 137; 228 -> 181; 229 -> 125; 230 -> 171; 231 -> 133
      232 -> 164; 233 -> 95; 234 -> 116; 235 -> 118; 236 -> 105; 237 -> 240; 238 -> 214; 239 -> 49
      240 -> 219; 241 -> 180; 242 -> 26; 243 -> 197; 244 -> 91; 245 -> 29; 246 -> 141; 247 -> 80
      248 -> 146; 249 -> 253; 250 -> 94; 251 -> 50; 252 -> 79; 253 -> 66; 254 -> 203
      else -> 223
    }
  }
}
