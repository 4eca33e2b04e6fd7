/*
 * Drives a thin client's connection to a host. One coroutine follows a flow of connection settings
 * and opens a fresh transport for each non-null value. A second coroutine in the same scope times
 * the gap between losing and regaining settings, then reports a reconnection. Each connect builds
 * a client session on its own transport lifetime, waits for the host and negotiates. It attaches
 * and activates the shared connection only when negotiation is accepted. Log messages are built
 * from a small string table that the companion object unpacks at class load and decodes per entry
 * on first use.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.client.InitialState
import com.jetbrains.rd.platform.codeWithMe.client.connection.model.ClientSession
import com.jetbrains.rd.platform.codeWithMe.client.negotiation.NegotiationAccepted
import com.jetbrains.rd.platform.codeWithMe.client.negotiation.NegotiationRejected
import com.jetbrains.rd.platform.codeWithMe.client.negotiation.SessionNegotiator
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.rd.platform.codeWithMe.transport.core.errors.ConnectionException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ConnectionController private constructor(val context: ClientContext) {
  /**
   * Calling next() ends the previous transport lifetime before handing out a new one, so each new
   * settings value tears down the transport opened for the one before. All of these lifetimes also
   * end with the client context's lifetime.
   */
  internal val transportLifetimes = SequentialLifetimes(context.lifetime)
  private val connection = context.connection
  private val sessionId = context.connection.sessionId
  private val clientId = context.connection.clientId
  private val clientType = context.clientInfo.clientType

  /**
   * Both coroutines run inside one scope. Because observeConnectionInfo returns Nothing, this call
   * only finishes through cancellation or an exception. A ConnectionException thrown from connect
   * fails the scope and cancels the timing coroutine as well.
   */
  private suspend fun runConnection(connectionInfoFlow: StateFlow<ConnectionSettings?>, pingTracker: ProtocolPingTracker) {
    coroutineScope {
      launch { observeConnectionInfo(connectionInfoFlow) }
      launch {
        // settings turning null after a connection mark it as lost; the next settings end the reconnection
        var connected = false
        // Example: settings A, then null, then B. A sets connected, the null stores a time mark,
        // and B clears the mark and reports the time elapsed since the loss. A null that arrives
        // before any settings is not marked, because connected is still false.
        var disconnectedAt: TimeMark? = null
        connectionInfoFlow.collect { settings ->
          val mark = disconnectedAt
          if (settings == null) {
            if (connected && mark == null) disconnectedAt = TimeSource.Monotonic.markNow()
          } else {
            connected = true
            if (mark != null) {
              disconnectedAt = null
              logReconnectionSucceeded(mark.elapsedNow())
            }
          }
        }
      }
    }
  }

  /**
   * A StateFlow never completes, so this collects until cancelled. Each value is handled inside
   * collect, so while connect suspends, newer settings wait, and conflation hands over only the
   * latest one when it returns. Null values are skipped and leave the current transport lifetime
   * running.
   */
  private suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ConnectionSettings?>): Nothing = coroutineScope {
    connectionInfoFlow.collect { settings ->
      if (settings == null) return@collect
      val transportLifetime = transportLifetimes.next()
      connect(transportLifetime, settings)
    }
  }

  // writes to the given logger, prefixed with the session id
  internal fun logWithSession(logger: Logger, message: String, cause: Throwable? = null) {
    // toInt() keeps only the low 32 bits of the long literal. That salt, together with each pair
    // of numbers, picks and decodes one table entry through decryptString.
    val salt = 47846791932127L.toInt()
    logger.info(
      decryptString(-856232898, -856249802, salt) + sessionId + decryptString(-856232897, 856228101, salt) + message,
      cause
    )
  }

  /**
   * Steps run in a fixed order: session bound to the transport lifetime, transport connect,
   * endpoints handed to the session, a wait for the host, then negotiation. The shared connection
   * is attached and activated only on acceptance, so a rejected or null outcome throws before
   * anything is attached.
   */
  internal suspend fun connect(transportLifetime: Lifetime, connectionSettings: ConnectionSettings) {
    val salt = 26515985176765L.toInt()
    val session = ClientSession(transportLifetime)
    val connector = TransportConnector.connect(transportLifetime, connectionSettings, null)
    session.setEndpoints(connector.endpoints)
    logWithSession(logger, decryptString(1142889566, -1142910517, salt))
    // Suspends until the host answers. The returned status feeds both the log line and the
    // negotiation.
    val connectionStatus = session.awaitHost(transportLifetime)
    logger.info(
      decryptString(1142889567, 1142883964, salt) + sessionId + decryptString(1142889560, -1142883168, salt) +
        connectionStatus.name
    )
    when (SessionNegotiator.negotiate(clientId, ClientInfoProvider.current.sessionInfo, connectionStatus)) {
      is NegotiationRejected -> throw ConnectionException(connection.name + decryptString(1142889561, -1142891232, salt))

      is NegotiationAccepted -> {
        logger.info(connection.sessionId + decryptString(1142889562, -1142899004, salt) + clientId.value)
        logWithSession(logger, decryptString(1142889556, 1142897364, salt) + connectionStatus.name)
        connection.attach(connectionStatus)
        logWithSession(logger, decryptString(1142889557, 1142906715, salt))
        // Suspends until the connection state leaves InitialState, so activate below runs only
        // after that change.
        connection.state.nextValue { it != InitialState }
      }

      null -> {
        // Negotiation produced no result, so the host's channel is closed and the attempt fails
        // with a ConnectionException carrying the connection name.
        connectionStatus.channel.close()
        throw ConnectionException(connection.name + decryptString(1142889563, -1142900995, salt))
      }
    }
    connection.activate()
  }

  internal fun logReconnectionSucceeded(reconnectionDuration: Duration) {
    // Ping values are read from the context's tracker at the moment of reporting. The duration is
    // sent in whole milliseconds, so 1.5004 s is sent as 1500.
    val connectionMonitoringTracker = context.pingTracker
    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
      context.clientInfo.hostName,
      true,
      clientType,
      connectionMonitoringTracker.pingDirect.value,
      connectionMonitoringTracker.pingUiThread.value,
      reconnectionDuration.inWholeMilliseconds,
    )
  }

  companion object {
    /**
     * Filled once when the companion is initialised. Its 14 slots must hold every entry from both
     * blobs, or unpackStrings indexes past the end.
     */
    private val encryptedStrings: Array<String?> = unpackStringTable()
    /**
     * Cache parallel to encryptedStrings: a slot stays null until decryptString first decodes it.
     */
    private val decryptedStrings = arrayOfNulls<String>(14)
    /**
     * Inside the companion, this is the companion object, so the logger is obtained for the
     * companion's class.
     */
    internal val logger: Logger = Logger.getInstance(this::class.java)

    /**
     * Builds a controller for the context and suspends in runConnection, so the call lasts as long
     * as the connection loop does.
     */
    suspend fun initialize(context: ClientContext, flow: StateFlow<ConnectionSettings?>, pingTracker: ProtocolPingTracker) =
      ConnectionController(context).runConnection(flow, pingTracker)

    // the packed string table comes in two blobs, each masked with its own key
    private fun unpackStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(14)
      // The first blob fills slots from 0 and returns the next free index, where the second blob
      // continues.
      val next = unpackStrings("", 39, 94, table, 0)
      unpackStrings("", 5, 108, table, next)
      return table
    }

    // every entry after the first is prefixed by a character holding its length
    private fun unpackStrings(blob: String, firstLength: Int, blobKey: Int, into: Array<String?>, start: Int): Int {
      var index = start
      // Starts at -1 because the loop advances it first. For the first entry that lands on 0; for
      // later entries it steps past the length character.
      var position = -1
      var length = firstLength
      while (true) {
        // Example: with firstLength 3, the first entry is chars 0..2 and position becomes 3. The
        // character at 3 gives the next length n, and the next pass reads chars 4 through 3+n.
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // The mask index i restarts at 0 for every entry, so the mask a character gets depends
          // only on its place within its entry.
          chars[i] = (chars[i].code xor (blobKey xor blobMask(i))).toChar()
        }
        into[index++] = String(chars).intern()
        position += length
        // Returns the index after the last filled slot once an entry ends at or past the blob's
        // end.
        if (position >= blob.length) return index
        length = blob[position].code
      }
    }

    /**
     * Seven values repeat with the character index and are combined with the blob key by XOR.
     */
    private fun blobMask(index: Int): Int = when (index % 7) {
      0 -> 111
      1 -> 113
      2 -> 68
      3 -> 28
      4 -> 60
      5 -> 19
      else -> 9
    }

    // decodes a table entry once with a rolling key taken from its first character and the caller's seed, then caches it
    private fun decryptString(selector: Int, seed: Int, salt: Int): String {
      // The low 16 bits of selector, salt and a fixed constant XORed together select the slot,
      // which must fall within 0..13.
      val slot = (selector xor salt xor 0xffff84e1.toInt()) and 0xffff
      // Each slot is decoded once. Later calls return the cached string without looking at seed,
      // so the first caller's seed decides the text.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The key comes from the first character as stored, read before the loop overwrites it.
        val key = stringKey(chars[0].code and 0xff)
        val mixed = seed xor salt
        // Two starting keys come from the low byte and the second byte of seed xor salt, each
        // lowered by key and wrapped into 0..255. For example, a low byte of 10 with key 200 gives
        // 10 - 200 + 256 = 66.
        var evenKey = (mixed and 0xff) - key
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - key
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character, the key is rotated right by 3 within 8 bits and XORed with the
            // decoded character. Every later character therefore depends on the earlier decoded
            // ones at the same parity; for example, a key of 1 rotates to 32 before the XOR.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }

    /**
     * Maps each masked byte 0..254 to a fixed key. The input is masked with 0xff, so only 255
     * reaches the else branch.
     */
    private fun stringKey(first: Int): Int = when (first) {
      0 -> 107
      1 -> 105
      2 -> 139
      3 -> 216
      4 -> 188
      5 -> 61
      6 -> 94
      7 -> 43
      8 -> 3
      9 -> 250
      10 -> 230
      11 -> 40
      12 -> 232
      13 -> 247
      14 -> 112
      15 -> 208
      16 -> 249
      17 -> 162
      18 -> 53
      19 -> 121
      20 -> 69
      21 -> 151
      22 -> 136
      23 -> 152
      24 -> 120
      25 -> 178
      26 -> 131
      27 -> 190
      28 -> 92
      29 -> 215
      30 -> 90
      31 -> 30
      32 -> 16
      33 -> 8
      34 -> 229
      35 -> 20
      36 -> 42
      37 -> 180
      38 -> 236
      39 -> 126
      40 -> 18
      41 -> 15
      42 -> 110
      43 -> 211
      44 -> 206
      45 -> 202
      46 -> 85
      47 -> 57
      48 -> 174
      49 -> 158
      50 -> 9
      51 -> 109
      52 -> 149
      53 -> 96
      54 -> 252
      55 -> 124
      56 -> 97
      57 -> 0
      58 -> 82
      59 -> 172
      60 -> 194
      61 -> 205
      62 -> 48
      63 -> 83
      64 -> 170
      65 -> 98
      66 -> 171
      67 -> 145
      68 -> 143
      69 -> 33
      70 -> 29
      71 -> 81
      72 -> 14
      73 -> 60
      74 -> 25
      75 -> 140
      76 -> 184
      77 -> 221
      78 -> 209
      79 -> 95
      80 -> 115
      81 -> 41
      82 -> 159
      83 -> 28
      84 -> 244
      85 -> 5
      86 -> 225
      87 -> 133
      88 -> 122
      89 -> 113
      90 -> 181
      91 -> 227
      92 -> 255
      93 -> 248
      94 -> 197
      95 -> 179
      96 -> 238
      97 -> 160
      98 -> 114
      99 -> 187
      100 -> 223
      101 -> 64
      102 -> 7
      103 -> 58
      104 -> 26
      105 -> 89
      106 -> 11
      107 -> 201
      108 -> 195
      109 -> 212
      110 -> 245
      111 -> 234
      112 -> 164
      113 -> 183
      114 -> 237
      115 -> 222
      116 -> 35
      117 -> 167
      118 -> 246
      119 -> 27
      120 -> 148
      121 -> 193
      122 -> 49
      123 -> 78
      124 -> 39
      125 -> 192
      126 -> 6
      127 -> 62
      128 -> 80
      129 -> 71
      130 -> 137
      131 -> 191
      132 -> 213
      133 -> 210
      134 -> 203
      135 -> 84
      136 -> 86
      137 -> 254
      138 -> 153
      139 -> 10
      140 -> 37
      141 -> 134
      142 -> 68
      143 -> 147
      144 -> 161
      145 -> 165
      146 -> 73
      147 -> 45
      148 -> 52
      149 -> 196
      150 -> 21
      151 -> 106
      152 -> 127
      153 -> 204
      154 -> 169
      155 -> 34
      156 -> 36
      157 -> 23
      158 -> 31
      159 -> 168
      160 -> 125
      161 -> 231
      162 -> 128
      163 -> 116
      164 -> 150
      165 -> 157
      166 -> 56
      167 -> 233
      168 -> 189
      169 -> 214
      170 -> 166
      171 -> 242
      172 -> 17
      173 -> 185
      174 -> 144
      175 -> 253
      176 -> 79
      177 -> 241
      178 -> 130
      179 -> 155
      180 -> 103
      181 -> 111
      182 -> 200
      183 -> 141
      184 -> 38
      185 -> 218
      186 -> 12
      187 -> 46
      188 -> 198
      189 -> 177
      190 -> 176
      191 -> 132
      192 -> 118
      193 -> 102
      194 -> 217
      195 -> 87
      196 -> 146
      197 -> 220
      198 -> 88
      199 -> 219
      200 -> 186
      201 -> 32
      202 -> 154
      203 -> 74
      204 -> 142
      205 -> 1
      206 -> 226
      207 -> 72
      208 -> 240
      209 -> 119
      210 -> 173
      211 -> 70
      212 -> 65
      213 -> 13
      214 -> 91
      215 -> 135
      216 -> 156
      217 -> 123
      218 -> 51
      219 -> 4
      220 -> 224
      221 -> 228
      222 -> 66
      223 -> 47
      224 -> 59
      225 -> 138
      226 -> 101
      227 -> 129
      228 -> 44
      229 -> 199
      230 -> 117
      231 -> 50
      232 -> 63
      233 -> 99
      234 -> 235
      235 -> 239
      236 -> 55
      237 -> 75
      238 -> 54
      239 -> 93
      240 -> 207
      241 -> 108
      242 -> 163
      243 -> 243
      244 -> 67
      245 -> 76
      246 -> 251
      247 -> 100
      248 -> 19
      249 -> 22
      250 -> 104
      251 -> 175
      252 -> 77
      253 -> 182
      254 -> 2
      else -> 24
    }
  }
}
