/*
 * Runs one connection attempt against a single peer endpoint. It builds a transport under a nested
 * lifetime, checks it, and then tries to be the attempt that completes the shared pending future.
 * Every other outcome hands control to transportCreators.onCreatorFinished with the shared attempt
 * counter, the future, the key and the nested lifetime. Those outcomes are a missing transport, a
 * failed check, a lost race or any thrown error. Log texts come from an encoded string table in
 * the companion, which decodes each entry on first use and caches it.
 */
package com.jetbrains.rd.platform.codeWithMe.connect

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

/**
 * The lifetime is the parent of this job's per-peer lifetime. The pending future and the attempts
 * counter come from the caller, so each one can be seen by other code that holds the same objects.
 */
internal class ConnectJob(
  private val lifetime: LifetimeDefinition,
  private val peer: Endpoint,
  private val tag: String,
  private val index: Int,
  private val transportCreators: TransportCreators,
  private val pending: CompletableFuture<ProtocolRef>,
  private val attempts: AtomicInteger,
  private val key: String,
) {
  /**
   * This is a getter, so LoggerProvider is asked for a logger on every access and nothing is
   * stored in the instance.
   */
  private val logger: Logger
    get() = LoggerProvider.getLogger()

  suspend fun run() {
    // toInt keeps only the low 32 bits of the Long seed. Every decrypt call in run mixes this salt
    // with its own id and seed.
    val salt = STRING_SEED.toInt()

    logger.debug { tag + decrypt(823583577, -823589359, salt) }

    // Each failing path below passes this nested lifetime to onCreatorFinished. On the winning
    // path run leaves it alive, so the chosen transport keeps its lifetime after run returns.
    val peerLifetime = lifetime.createNested()

    try {
      logger.debug { tag + decrypt(823583576, -823563240, salt) + peer.name }

      val transportHandle = peer.createTransport(peerLifetime)
      logger.info(tag + decrypt(823583579, 823569449, salt) + transportHandle?.name)

      // A null handle means the peer produced no transport, and the attempt counts as finished
      // without a result.
      if (transportHandle == null) {
        logger.debug { tag + decrypt(823583578, -823588229, salt) }

        transportCreators.onCreatorFinished(attempts, transportCreators, pending, key, index, tag, peer, peerLifetime)

        logger.debug { tag + decrypt(823583581, 823562642, salt) }
        return
      }

      // The index is set before logging and checking, so both of those already see this job's
      // position.
      transportHandle.setIndex(index)

      transportCreators.logTransport(tag, transportHandle)

      // A transport that fails checkTransport takes the same finishing path as a null one, with no
      // release call here.
      val isOk = transportCreators.checkTransport(tag, transportHandle)
      if (!isOk) {
        logger.info(tag + decrypt(823583580, -823584943, salt) + transportHandle.name + decrypt(823583583, 823580472, salt))

        transportCreators.onCreatorFinished(attempts, transportCreators, pending, key, index, tag, peer, peerLifetime)

        logger.debug { tag + decrypt(823583582, -823565902, salt) }
        return
      }

      logger.info(tag + decrypt(823583569, -823586484, salt) + transportHandle.name + decrypt(823583568, 823585201, salt))

      // CompletableFuture.complete returns true only for the call that moves the future out of its
      // incomplete state. It returns false if another job, an exception or a cancellation got
      // there first.
      val isFirst = pending.complete(transportHandle)
      logger.debug { tag + decrypt(823583571, -823568923, salt) + transportHandle.name + decrypt(823583570, 823583020, salt) + isFirst }

      if (!isFirst) {
        logger.warn(tag + decrypt(823583573, 823586870, salt) + transportHandle.name + decrypt(823583572, -823569649, salt))

        // The losing transport's resource is released here, so only the transport stored in the
        // future stays in use.
        transportHandle.getResource().release()

        transportCreators.onCreatorFinished(attempts, transportCreators, pending, key, index, tag, peer, peerLifetime)
        logger.debug { tag + decrypt(823583582, -823565902, salt) }
        return
      }
      else {
        // This is the only path that skips onCreatorFinished, because the future now holds this
        // job's transport.
        logger.info(tag + decrypt(823583575, -823588584, salt) + transportHandle.name)
      }
    }
    catch (ex: Throwable) { // catch all exceptions including cancellations
      // Throwable also covers coroutine cancellation, so a cancelled job still reports through
      // onCreatorFinished. If that call succeeds, ex is not rethrown and run returns normally.
      try {
        logger.debug(tag + decrypt(823583574, 823560389, salt) + peer.name + decrypt(823583561, 823589489, salt) + ex.message, ex)

        transportCreators.onCreatorFinished(attempts, transportCreators, pending, key, index, tag, peer, peerLifetime)
      }
      catch (failure: Throwable) {
        logger.debug { tag + decrypt(823583582, -823565902, salt) }
        // Only a failure from onCreatorFinished itself escapes run, after the same closing debug
        // line the other paths write.
        throw failure
      }
    }

    logger.debug { tag + decrypt(823583582, -823565902, salt) }
    return
  }

  /**
   * Holds the encoded table and a cache of the same size, indexed by the value decrypt derives
   * from its id.
   */
  private companion object {
    private const val STRING_SEED = 127956489258928L

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    /**
     * Reads each blob as a run of chunks. The first chunk's length is preset, and each later
     * length is the character that follows the previous chunk. After the first blob the loop
     * switches once to a second blob with its own first length and key. Entries fill the 18-slot
     * table in order.
     */
    init {
      val table = arrayOfNulls<String>(18)
      var count = 0
      var blob = ""
      var length = blob.length
      var chunkLength = 21
      var chunkKey = 15
      var position = -1
      var secondBlob = false
      while (true) {
        position++
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // The mask cycles with the character position, so for example j = 8 gives 8 % 7 = 1 and
          // mask 23.
          val mask = when (j % 7) {
            0 -> 56
            1 -> 23
            2 -> 15
            3 -> 13
            4 -> 58
            5 -> 43
            else -> 39
          }
          // Each character is XORed with the chunk key combined with the position mask, so the
          // same character decodes differently at different positions.
          chars[j] = (chars[j].code xor (chunkKey xor mask)).toChar()
          j++
        } while (j < chars.size)
        table[count++] = String(chars).intern()
        position += chunkLength
        // The length character sits at the new position, and the position++ at the top of the loop
        // then steps over it before the next substring.
        if (position < length) {
          chunkLength = blob[position].code
          continue
        }
        // This flag limits the loop to exactly two blobs: the first pass sets it and the second
        // pass breaks out.
        if (secondBlob) {
          break
        }
        // the table is split over two blobs, the second one uses another chunk key
        secondBlob = true
        blob = ""
        length = blob.length
        chunkLength = 25
        chunkKey = 116
        position = -1
      }
      encryptedStrings = table
      // The cache starts empty and is filled one slot at a time by decrypt.
      decryptedStrings = arrayOfNulls(18)
    }

    // Decodes the table entry picked by id and salt once and caches it.
    private fun decrypt(id: Int, seed: Int, salt: Int): String {
      // The 16-bit result must fall in 0..17 for both arrays. The ids passed in run therefore have
      // to pair with the salt to land on a filled slot.
      val index = (id xor salt xor 0x24e9) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first encoded character selects a shift from this table,
        // which covers every value from 0 to 255. The else branch handles 255.
        val shift = when (chars[0].code and 0xff) {
          0 -> 236
          1 -> 153
          2 -> 216
          3 -> 131
          4 -> 151
          5 -> 158
          6 -> 9
          7 -> 211
          8 -> 214
          9 -> 44
          10 -> 220
          11 -> 78
          12 -> 55
          13 -> 178
          14 -> 189
          15 -> 179
          16 -> 195
          17 -> 59
          18 -> 47
          19 -> 134
          20 -> 173
          21 -> 171
          22 -> 251
          23 -> 234
          24 -> 60
          25 -> 87
          26 -> 27
          27 -> 192
          28 -> 102
          29 -> 110
          30 -> 127
          31 -> 118
          32 -> 219
          33 -> 186
          34 -> 128
          35 -> 17
          36 -> 200
          37 -> 123
          38 -> 5
          39 -> 229
          40 -> 101
          41 -> 71
          42 -> 48
          43 -> 45
          44 -> 22
          45 -> 76
          46 -> 215
          47 -> 191
          48 -> 254
          49 -> 252
          50 -> 89
          51 -> 185
          52 -> 79
          53 -> 85
          54 -> 70
          55 -> 255
          56 -> 4
          57 -> 233
          58 -> 37
          59 -> 34
          60 -> 146
          61 -> 53
          62 -> 104
          63 -> 237
          64 -> 16
          65 -> 42
          66 -> 187
          67 -> 15
          68 -> 21
          69 -> 209
          70 -> 241
          71 -> 168
          72 -> 73
          73 -> 193
          74 -> 227
          75 -> 221
          76 -> 140
          77 -> 162
          78 -> 36
          79 -> 120
          80 -> 77
          81 -> 174
          82 -> 108
          83 -> 150
          84 -> 63
          85 -> 11
          86 -> 224
          87 -> 100
          88 -> 57
          89 -> 176
          90 -> 218
          91 -> 201
          92 -> 239
          93 -> 141
          94 -> 206
          95 -> 126
          96 -> 208
          97 -> 243
          98 -> 72
          99 -> 124
          100 -> 172
          101 -> 86
          102 -> 194
          103 -> 129
          104 -> 90
          105 -> 148
          106 -> 125
          107 -> 40
          108 -> 18
          109 -> 94
          110 -> 107
          111 -> 132
          112 -> 228
          113 -> 143
          114 -> 156
          115 -> 136
          116 -> 164
          117 -> 91
          118 -> 213
          119 -> 24
          120 -> 13
          121 -> 113
          122 -> 43
          123 -> 166
          124 -> 69
          125 -> 248
          126 -> 82
          127 -> 138
          128 -> 145
          129 -> 32
          130 -> 137
          131 -> 159
          132 -> 2
          133 -> 56
          134 -> 92
          135 -> 196
          136 -> 207
          137 -> 83
          138 -> 7
          139 -> 188
          140 -> 95
          141 -> 28
          142 -> 8
          143 -> 39
          144 -> 106
          145 -> 23
          146 -> 51
          147 -> 163
          148 -> 249
          149 -> 222
          150 -> 247
          151 -> 246
          152 -> 240
          153 -> 115
          154 -> 210
          155 -> 130
          156 -> 12
          157 -> 112
          158 -> 96
          159 -> 31
          160 -> 98
          161 -> 6
          162 -> 157
          163 -> 231
          164 -> 133
          165 -> 203
          166 -> 183
          167 -> 182
          168 -> 197
          169 -> 66
          170 -> 235
          171 -> 67
          172 -> 64
          173 -> 75
          174 -> 111
          175 -> 41
          176 -> 117
          177 -> 116
          178 -> 253
          179 -> 238
          180 -> 61
          181 -> 122
          182 -> 50
          183 -> 38
          184 -> 29
          185 -> 0
          186 -> 14
          187 -> 175
          188 -> 181
          189 -> 26
          190 -> 10
          191 -> 205
          192 -> 35
          193 -> 25
          194 -> 184
          195 -> 139
          196 -> 88
          197 -> 30
          198 -> 169
          199 -> 1
          200 -> 20
          201 -> 155
          202 -> 33
          203 -> 204
          204 -> 152
          205 -> 52
          206 -> 250
          207 -> 99
          208 -> 84
          209 -> 232
          210 -> 161
          211 -> 97
          212 -> 147
          213 -> 54
          214 -> 62
          215 -> 180
          216 -> 103
          217 -> 93
          218 -> 244
          219 -> 230
          220 -> 80
          221 -> 190
          222 -> 202
          223 -> 119
          224 -> 135
          225 -> 3
          226 -> 212
          227 -> 65
          228 -> 68
          229 -> 144
          230 -> 74
          231 -> 81
          232 -> 121
          233 -> 46
          234 -> 49
          235 -> 19
          236 -> 165
          237 -> 226
          238 -> 58
          239 -> 114
          240 -> 170
          241 -> 149
          242 -> 217
          243 -> 198
          244 -> 142
          245 -> 225
          246 -> 245
          247 -> 154
          248 -> 167
          249 -> 199
          250 -> 160
          251 -> 109
          252 -> 177
          253 -> 242
          254 -> 105
          else -> 223
        }
        // The low byte of seed xor salt feeds the key for even positions and the next byte feeds
        // the key for odd positions. Each key has the shift subtracted and wraps into 0..255, so a
        // byte of 10 with shift 44 gives 10 − 44 = −34, then 222.
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Each parity keeps its own running key. After a character is decoded, the key is rotated
        // right by 3 within 8 bits and XORed with that decoded character. This makes every
        // character depend on the earlier ones of the same parity, so decoding must run front to
        // back.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Once a slot is cached, later calls with the same index return it without using their
        // seed again.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
