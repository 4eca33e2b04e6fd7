/*
 * Tracks a connection's lifecycle state as a replayed shared flow and applies only those state
 * changes that pass a transition check. Callers request a state through updateState, which queues
 * it on a private request flow. A coroutine launched in init reads the current state from the
 * replay slot, checks the pair in isTransitionAllowed, and publishes accepted states on stateFlow,
 * which a second coroutine logs. Log and error texts are built partly from a packed string table
 * that the companion expands at class load and decodes per entry on demand.
 */
package com.jetbrains.rd.platform.codeWithMe.connectionstate

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Closed
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Connected
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Connecting
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Declined
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Faulted
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.NotConnected
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind.Terminated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class ConnectionStateTracker(
  protected val scope: CoroutineScope
) {
  /**
   * Replay of one makes the latest accepted state the current state, which isTransitionAllowed and
   * awaitFirstState read with first(); up to ten more values can be buffered for slow collectors
   * before emit suspends.
   */
  protected val stateFlow = MutableSharedFlow<ConnectionStateKind>(replayCount, bufferCapacity)
  /**
   * Holds requested, not yet checked states; while no subscriber exists only the newest request
   * stays in the replay slot, so the init collector still sees it once it starts.
   */
  private val changeFlow = MutableSharedFlow<ConnectionStateKind>(replayCount, bufferCapacity)
  val states: SharedFlow<ConnectionStateKind>
    get() = stateFlow.asSharedFlow()

  abstract val logTag: String

  init {
    // tryEmit cannot fail here because no collector exists yet; it seeds the replay slot so later
    // calls to first() never wait.
    stateFlow.tryEmit(initialState)

    // applies requested states that form an allowed transition
    scope.launch {
      // Requests are handled one at a time in arrival order, so each check sees the state left by
      // the previous accepted request.
      changeFlow.collect { newState ->
        if (isTransitionAllowed(stateFlow.first(), newState)) {
          stateFlow.emit(newState)
        }
      }
    }

    // log state transitions for debug purposes
    scope.launch {
      // Also logs the seeded initial state, because the replay slot is delivered first to a new
      // collector.
      stateFlow.collect { state ->
        logger.debug { "$logTag $state" }
      }
    }
  }

  companion object {
    // packed string table, expanded once when the class is loaded
    private val encodedStrings: Array<String?> = unpackStrings()

    /**
     * Cache of decoded texts, indexed like encodedStrings; a null slot means that entry has not
     * been decoded yet.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(9)

    /**
     * The log category is the companion class, shared by every subclass.
     */
    private val logger = Logger.getInstance(Companion::class.java)

    private const val bufferCapacity = 10

    private const val replayCount = 1

    private val initialState: ConnectionStateKind = NotConnected

    /**
     * Fills the nine-slot table from two packed segments; the second starts writing at the count
     * returned by the first, so slot indices run on across both.
     */
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(9)
      val count = unpackSegment("", '\u000e'.code, 12, strings, 0)
      unpackSegment("", '"'.code, 7, strings, count)
      return strings
    }

    // each entry is preceded by a char holding its length; the first length is given separately
    private fun unpackSegment(packed: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var pos = -1
      // Example: with a first length of 3, chars 0..2 form the first entry and pos becomes 3. The
      // char at 3 gives the next length, and the pos++ at the top skips that char, so the next
      // entry starts at 4.
      while (true) {
        pos++
        val chars = packed.substring(pos, pos + length).toCharArray()
        for (i in chars.indices) {
          // Each char is xored with key xor a mask chosen by its position modulo 7, so the mask
          // sequence repeats every seven chars.
          val mask = when (i % 7) {
            0 -> 92
            1 -> 125
            2 -> 109
            3 -> 18
            4 -> 4
            5 -> 21
            else -> 64
          }
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        out[count++] = String(chars).intern()
        pos += length
        // The segment ends when the position after an entry reaches the end of the packed text;
        // the count is returned so a following segment can continue from it.
        if (pos >= packed.length) {
          return count
        }
        length = packed[pos].code
      }
    }

    // resolves an entry of the string table, caching the decoded text
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The slot index is id, seed and a constant combined by xor, keeping only the low 16 bits.
      val index = (id xor seed xor 0xffff984a.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first encoded char, passed through substitution, offsets both
        // starting keys.
        val shift = substitution(chars[0].code and 0xff)
        val mixed = key xor seed
        // The subtraction can go negative and is wrapped into 0..255, e.g. a low byte of 10 with a
        // shift of 30 gives -20, then 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key comes from the second byte of key xor seed.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each char the key is rotated
        // right by three within eight bits and xored with the decoded char, so each output depends
        // on the earlier chars of the same parity; e.g. key 1 rotates to 32 before the xor.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Each entry is decoded once; later calls return this same cached String instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    // byte substitution used to derive the per-entry decoding keys
    private fun substitution(value: Int): Int = when (value) {
      0 -> 55; 1 -> 157; 2 -> 222; 3 -> 195; 4 -> 131; 5 -> 30; 6 -> 188; 7 -> 121; 8 -> 69; 9 -> 242
      10 -> 9; 11 -> 33; 12 -> 67; 13 -> 251; 14 -> 182; 15 -> 159; 16 -> 199; 17 -> 176; 18 -> 140; 19 -> 111
      20 -> 112; 21 -> 105; 22 -> 149; 23 -> 217; 24 -> 183; 25 -> 57; 26 -> 250; 27 -> 87; 28 -> 101; 29 -> 97
      30 -> 59; 31 -> 135; 32 -> 136; 33 -> 46; 34 -> 2; 35 -> 21; 36 -> 82; 37 -> 32; 38 -> 98; 39 -> 84
      40 -> 49; 41 -> 108; 42 -> 113; 43 -> 126; 44 -> 116; 45 -> 96; 46 -> 215; 47 -> 43; 48 -> 61; 49 -> 148
      50 -> 161; 51 -> 241; 52 -> 6; 53 -> 154; 54 -> 226; 55 -> 197; 56 -> 50; 57 -> 38; 58 -> 74; 59 -> 27
      60 -> 184; 61 -> 255; 62 -> 221; 63 -> 45; 64 -> 160; 65 -> 122; 66 -> 145; 67 -> 85; 68 -> 174; 69 -> 233
      70 -> 117; 71 -> 158; 72 -> 248; 73 -> 237; 74 -> 72; 75 -> 18; 76 -> 56; 77 -> 7; 78 -> 156; 79 -> 229
      80 -> 73; 81 -> 48; 82 -> 44; 83 -> 143; 84 -> 118; 85 -> 19; 86 -> 234; 87 -> 37; 88 -> 224; 89 -> 86
      90 -> 104; 91 -> 218; 92 -> 17; 93 -> 127; 94 -> 253; 95 -> 186; 96 -> 173; 97 -> 40; 98 -> 146; 99 -> 212
      100 -> 12; 101 -> 119; 102 -> 225; 103 -> 95; 104 -> 204; 105 -> 63; 106 -> 39; 107 -> 189; 108 -> 231; 109 -> 13
      110 -> 138; 111 -> 42; 112 -> 35; 113 -> 144; 114 -> 133; 115 -> 34; 116 -> 207; 117 -> 81; 118 -> 0; 119 -> 1
      120 -> 130; 121 -> 177; 122 -> 232; 123 -> 169; 124 -> 244; 125 -> 11; 126 -> 20; 127 -> 216; 128 -> 99; 129 -> 227
      130 -> 137; 131 -> 90; 132 -> 220; 133 -> 83; 134 -> 14; 135 -> 180; 136 -> 125; 137 -> 209; 138 -> 79; 139 -> 155
      140 -> 68; 141 -> 163; 142 -> 70; 143 -> 214; 144 -> 16; 145 -> 147; 146 -> 51; 147 -> 228; 148 -> 171; 149 -> 243
      150 -> 219; 151 -> 114; 152 -> 64; 153 -> 60; 154 -> 238; 155 -> 54; 156 -> 47; 157 -> 170; 158 -> 23; 159 -> 94
      160 -> 211; 161 -> 24; 162 -> 247; 163 -> 206; 164 -> 75; 165 -> 185; 166 -> 208; 167 -> 8; 168 -> 134; 169 -> 153
      170 -> 192; 171 -> 213; 172 -> 5; 173 -> 22; 174 -> 175; 175 -> 187; 176 -> 120; 177 -> 78; 178 -> 142; 179 -> 103
      180 -> 62; 181 -> 65; 182 -> 165; 183 -> 123; 184 -> 26; 185 -> 252; 186 -> 172; 187 -> 202; 188 -> 190; 189 -> 150
      190 -> 162; 191 -> 66; 192 -> 200; 193 -> 102; 194 -> 254; 195 -> 31; 196 -> 181; 197 -> 92; 198 -> 36; 199 -> 201
      200 -> 3; 201 -> 246; 202 -> 28; 203 -> 128; 204 -> 139; 205 -> 124; 206 -> 179; 207 -> 245; 208 -> 240; 209 -> 25
      210 -> 223; 211 -> 41; 212 -> 164; 213 -> 100; 214 -> 10; 215 -> 167; 216 -> 205; 217 -> 106; 218 -> 194; 219 -> 53
      220 -> 236; 221 -> 109; 222 -> 110; 223 -> 178; 224 -> 89; 225 -> 88; 226 -> 196; 227 -> 193; 228 -> 151; 229 -> 230
      230 -> 168; 231 -> 152; 232 -> 141; 233 -> 203; 234 -> 80; 235 -> 29; 236 -> 198; 237 -> 77; 238 -> 166; 239 -> 115
      240 -> 210; 241 -> 52; 242 -> 132; 243 -> 71; 244 -> 129; 245 -> 91; 246 -> 191; 247 -> 4; 248 -> 93; 249 -> 107
      250 -> 76; 251 -> 249; 252 -> 235; 253 -> 15; 254 -> 239
      else -> 58
    }
  }

  /**
   * Only queues the request. It returns once changeFlow accepts the value, before the transition
   * check runs, and may suspend while the request buffer is full.
   */
  suspend fun updateState(state: ConnectionStateKind) {
    logger.debug { "$logTag${decodeString(-2003159109, 2003172010, 2003152880)}$state" }
    changeFlow.emit(state)
  }

  /**
   * Returns the current state from the replay slot; init seeds that slot, so this call does not
   * wait for a new state.
   */
  suspend fun awaitFirstState(): ConnectionStateKind = stateFlow.first()

  /**
   * Returns true to apply newValue and false to drop it silently. Transitions reported by
   * logInvalidTransition are still applied, and those routed to rejectNotConnected or
   * rejectTerminated throw instead of returning.
   */
  private fun isTransitionAllowed(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    logger.debug {
      "$logTag${decodeString(-1747044455, 1747035857, 1747038161)}$currentValue" +
        "${decodeString(-1747044456, 1747054457, 1747038161)}$newValue"
    }

    when (currentValue) {
      is NotConnected -> {
        // From NotConnected only Connecting passes without a report; requesting NotConnected again
        // throws, whereas a repeat of most other states is simply dropped.
        when (newValue) {
          is Connecting -> {}
          is NotConnected -> rejectNotConnected(currentValue, newValue)
          else -> logInvalidTransition(currentValue, newValue)
        }
      }
      is Connecting -> {
        when (newValue) {
          is NotConnected -> rejectNotConnected(currentValue, newValue)
          // disallow re-emitting the same state
          is Connecting -> return false
          else -> {}
        }
      }
      is Connected -> {
        when (newValue) {
          is Terminated -> {}
          is NotConnected -> rejectNotConnected(currentValue, newValue)
          is Connecting -> logInvalidTransition(currentValue, newValue)
          // disallow re-emitting the same state
          is Connected -> return false
          else -> {}
        }
      }
      is Faulted -> {
        when (newValue) {
          is Connecting -> {}
          is Terminated -> {}
          is NotConnected -> rejectNotConnected(currentValue, newValue)
          // disallow re-emitting the same state
          is Faulted -> return false
          else -> logInvalidTransition(currentValue, newValue)
        }
      }
      is Closed -> {
        when (newValue) {
          is Connecting -> {}
          is Terminated -> {}
          is NotConnected -> rejectNotConnected(currentValue, newValue)
          // disallow re-emitting the same state
          is Closed -> return false
          else -> logInvalidTransition(currentValue, newValue)
        }
      }
      is Declined -> {
        when (newValue) {
          is Connecting -> {}
          is Terminated -> {}
          is NotConnected -> rejectNotConnected(currentValue, newValue)
          // disallow re-emitting the same state
          is Declined -> return false
          else -> logInvalidTransition(currentValue, newValue)
        }
      }
      is Terminated -> {
        // Terminated is final: a repeat is dropped and any other request throws.
        when (newValue) {
          is Terminated -> return false
          else -> {
            rejectTerminated(currentValue, newValue)
          }
        }
      }
    }

    // Reached for every transition not returned or thrown above, including those only logged, e.g.
    // NotConnected to Closed is logged as an error and still published.
    return true
  }

  /**
   * error() throws IllegalStateException; because this runs inside the changeFlow collector, the
   * exception fails that launched coroutine.
   */
  private fun rejectNotConnected(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    error("${decodeString(-1853091712, 1853063885, 1853065422)}$currentState${decodeString(-1853091711, 1853084321, 1853065422)}$newState")
  }

  /**
   * Reports an unexpected but tolerated transition at error level; callers ignore the true result
   * and fall through so the state is still applied.
   */
  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    logger.error("${decodeString(-398499107, 398524399, 398523025)}$currentState${decodeString(-398499106, 398500094, 398523025)}$newState")
    return true
  }

  /**
   * Called for any request other than Terminated once the tracker is Terminated; it throws the
   * same way as rejectNotConnected.
   */
  private fun rejectTerminated(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    error("${decodeString(-441499560, -441484958, 441505813)}$currentState${decodeString(-441499558, 441483898, 441505813)}$newState")
  }

  abstract suspend fun handleState(state: ConnectionStateKind)

  abstract suspend fun terminate(exitCode: Int, message: String?)

}
