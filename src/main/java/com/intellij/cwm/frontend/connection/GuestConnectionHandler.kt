/*
 * Reacts to connection state changes on a guest client by showing the matching dialog when a
 * session ends. `onStateChanged` turns a declined state into a terminated one and passes it to the
 * inherited `handleState`, while a terminated state goes to `onTerminated`. `onTerminated` moves
 * to the EDT and calls `showConnectionDialog`, which picks one dialog per connection code and
 * passes along a callback that reports the exit code. Message texts come from a companion string
 * table that is unpacked once in its `init` and decoded on demand by `decryptString`.
 */
package com.intellij.cwm.frontend.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.connection.Reason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.handler.ConnectionHandler
import com.jetbrains.thinclient.connection.messages.PlatformFrontendMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestConnectionHandler(
  scope: CoroutineScope,
) : ConnectionHandler(scope) {
  /**
   * Built once at construction: a table string followed by the current session's client id. It is
   * used only as the prefix of the failure text for an unhandled connection code.
   */
  val clientId: String = decryptString(642313169, -642310907, 642285896) +
    ClientSessionsUtil.getCurrentSession(application).clientId.value

  /**
   * A Declined state is converted and passed to `handleState`, not to `onTerminated` directly.
   * Every other state kind except Terminated is ignored.
   */
  override suspend fun onStateChanged(state: ConnectionStateKind) {
    when (state) {
      is ConnectionStateKind.Declined -> handleState(state.toTerminatedState())
      is ConnectionStateKind.Terminated -> onTerminated(state.exitCode, state.message)
      else -> {} // skip
    }
  }

  /**
   * `ModalityState.any()` lets the block run on the EDT even while a modal dialog is open, so the
   * dialog is not held back. The `onClose` callback reports the raw `exitCode`, not the mapped
   * `ConnectionCode`.
   */
  suspend fun onTerminated(exitCode: Int, message: String?) {
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      showConnectionDialog(connectionCodeOf(exitCode), message) { reportExitCode(exitCode) }
    }
  }

  /**
   * Shows a dialog for the given [connectionCode].
   *
   * [message] is mandatory for [ConnectionCode.SESSION_NOT_FOUND]
   */
  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    // Every branch below either opens a dialog or runs `onClose`, so the call must already be on
    // the EDT. `onTerminated` switches there before calling.
    ThreadingAssertions.assertEventDispatchThread()

    // Any code that is not listed below throws `IllegalStateException`. Its message begins with
    // `clientId` and ends with the code.
    when (connectionCode) {
      // These codes show nothing and never call `onClose`, so the exit code is not reported for
      // them.
      ConnectionCode.UNKNOWN_ERROR,
      ConnectionCode.INVALID_TENANT_ID,
      -> {
        // no reaction
      }
      // No dialog is shown for these codes. `onClose` is called at once, which reports the exit
      // code when the call comes from `onTerminated`.
      ConnectionCode.CONNECTION_DECLINED,
      ConnectionCode.USER_MANUALLY_DISCONNECTED -> {
        if (onClose != null) {
          onClose()
        }
      }

      // This and the later `GuestNotifications` calls receive `onClose`. Whether and when it runs
      // depends on those dialogs.
      ConnectionCode.GUEST_LIMIT_REACHED -> {
        GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)
      }
      // This is the only dialog that does not receive `onClose`, so no exit code is reported on
      // this path. Both title and text are looked up in the bundle through table keys.
      ConnectionCode.PROTOCOL_MISMATCH -> {
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decryptString(1709012474, -1708988918, 1708990305)),
          PlatformFrontendSplitBundle.message(decryptString(1709012477, -1708986391, 1708990305))
        )
      }
      ConnectionCode.NO_REATTEMPTS_LEFT -> {
        GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)
      }
      // If `message` is null, `requireNotNull` throws `IllegalArgumentException` before any dialog
      // is shown.
      ConnectionCode.SESSION_NOT_FOUND -> {
        requireNotNull(message) { decryptString(1709012476, -1709004895, 1708990305) }
        GuestNotifications.showSessionNotFoundDialog(message, onClose)
      }
      // Both codes share one dialog, and here `message` is passed on even when it is null.
      ConnectionCode.DECLINED_BY_CWM_FRONTEND_SESSION,
      ConnectionCode.OTHER_CONTROLLER_LAUNCHED -> {
        GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)
      }
      ConnectionCode.FREE_SESSION_ENDED -> {
        GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)
      }
      ConnectionCode.CWM_HOST_STOPPED -> {
        GuestNotifications.showKickedByHostDialog(onClose = onClose)
      }
      ConnectionCode.SESSION_ENDED_BY_HOST -> {
        GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)
      }
      ConnectionCode.CWM_HOST_EXITING -> {
        GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)
      }
      // A null `message` falls back to a bundle text, so the error dialog always has text to show.
      ConnectionCode.EXTERNAL_ERROR,
      ConnectionCode.SSL_EXCEPTION -> {
        val error = message ?: CodeWithMeCommonBundle.message(decryptString(1709012479, 1708986993, 1708990305))
        GuestNotifications.showCwmErrorDialog(error, onClose = onClose)
      }
      else -> error("$clientId${decryptString(1709012478, 1709005976, 1708990305)}$connectionCode")
    }
  }

  /**
   * Handles only the three reasons listed below; any other reason throws `IllegalStateException`.
   * Each pair holds a `ConnectionCode` and the text of `PlatformFrontendMessages` for the same
   * reason.
   */
  private fun ConnectionStateKind.Declined.toTerminatedState(): ConnectionStateKind.Terminated {
    val (exitCode, msg) = when (reason) {
      Reason.UserDeclined -> ConnectionCode.CONNECTION_DECLINED to PlatformFrontendMessages(Reason.UserDeclined).text
      Reason.GuestLimitReached -> ConnectionCode.GUEST_LIMIT_REACHED to PlatformFrontendMessages(Reason.GuestLimitReached).text
      Reason.OtherControllerLaunched -> ConnectionCode.OTHER_CONTROLLER_LAUNCHED to PlatformFrontendMessages(Reason.OtherControllerLaunched).text

      else -> error("${decryptString(-897103291, 897107934, -897113899)}$reason")
    }.let {
      // `Terminated` carries an `Int` exit code, so the enum is reduced to its `code`.
      // `onTerminated` later maps it back with `connectionCodeOf`.
      it.first.code to it.second
    }
    return ConnectionStateKind.Terminated(exitCode, msg)
  }

  private companion object {
    /**
     * Holds the unpacked table entries, indexed by the slot that `decryptString` computes.
     */
    private val encryptedStrings: Array<String?>
    /**
     * A per-slot cache of decoded text, the same size as `encryptedStrings`. A null entry means
     * the slot has not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table: two blocks of length-prefixed chunks, each XOR-masked.
    init {
      // Has room for 9 entries. Each chunk fills the next slot through `count`, and a tenth chunk
      // would throw `ArrayIndexOutOfBoundsException`.
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var chunkLength = 2
      // Starts at -1 because the loop increments `pos` before reading, so the first chunk begins
      // at index 0.
      var pos = -1
      var mask = 85
      var firstBlock = true
      while (true) {
        pos++
        val chars = data.substring(pos, pos + chunkLength).toCharArray()
        var i = 0
        do {
          // The salt repeats every 7 characters and is combined with the block's mask. For
          // example, in the first block, index 0 is XORed with 85 xor 24 = 77.
          val salt = when (i % 7) {
            0 -> 24
            1 -> 81
            2 -> 48
            3 -> 104
            4 -> 89
            5 -> 48
            else -> 24
          }
          chars[i] = (chars[i].code xor (mask xor salt)).toChar()
          i++
        } while (i < chars.size)
        strings[count++] = String(chars).intern()
        pos += chunkLength
        // The character right after a chunk gives the next chunk's length. The `pos++` at the top
        // of the loop then steps past that length character.
        if (pos < data.length) {
          chunkLength = data[pos].code
          continue
        }
        // When the first block runs out, the loop restarts on the second block with its own first
        // length (30) and mask (103). The end of the second block ends the loop.
        if (!firstBlock) break
        firstBlock = false
        data = ""
        chunkLength = 30
        pos = -1
        mask = 103
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(9)
    }

    // Lazily decodes and caches an entry of the string table.
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot is the low 16 bits of id xor key xor 0x6a98. For example, id 1709012474 with key
      // 1708990305 gives slot 3, because their high bits cancel out.
      val slot = (id xor key xor 0x6a98) and 0xffff
      if (decryptedStrings[slot] == null) {
        // The `!!` throws `NullPointerException` if the slot was never filled by `init`.
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the entry's first character selects an offset from a fixed 256-entry
        // table, with 255 falling to the `else` branch. The first character is also decoded below
        // along with the rest.
        val offset = when (chars[0].code and 0xff) {
          0 -> 194
          1 -> 113
          2 -> 68
          3 -> 217
          4 -> 153
          5 -> 224
          6 -> 62
          7 -> 207
          8 -> 125
          9 -> 77
          10 -> 41
          11 -> 90
          12 -> 89
          13 -> 196
          14 -> 110
          15 -> 12
          16 -> 3
          17 -> 171
          18 -> 170
          19 -> 129
          20 -> 218
          21 -> 140
          22 -> 248
          23 -> 213
          24 -> 199
          25 -> 15
          26 -> 9
          27 -> 21
          28 -> 192
          29 -> 162
          30 -> 187
          31 -> 155
          32 -> 40
          33 -> 148
          34 -> 8
          35 -> 33
          36 -> 221
          37 -> 127
          38 -> 226
          39 -> 219
          40 -> 247
          41 -> 198
          42 -> 88
          43 -> 32
          44 -> 2
          45 -> 14
          46 -> 116
          47 -> 163
          48 -> 149
          49 -> 255
          50 -> 23
          51 -> 246
          52 -> 144
          53 -> 139
          54 -> 173
          55 -> 85
          56 -> 225
          57 -> 150
          58 -> 223
          59 -> 104
          60 -> 27
          61 -> 98
          62 -> 244
          63 -> 209
          64 -> 7
          65 -> 66
          66 -> 101
          67 -> 112
          68 -> 80
          69 -> 251
          70 -> 176
          71 -> 26
          72 -> 135
          73 -> 166
          74 -> 184
          75 -> 61
          76 -> 182
          77 -> 79
          78 -> 220
          79 -> 158
          80 -> 96
          81 -> 168
          82 -> 159
          83 -> 106
          84 -> 5
          85 -> 134
          86 -> 249
          87 -> 108
          88 -> 78
          89 -> 136
          90 -> 20
          91 -> 124
          92 -> 132
          93 -> 161
          94 -> 254
          95 -> 200
          96 -> 25
          97 -> 100
          98 -> 37
          99 -> 83
          100 -> 245
          101 -> 179
          102 -> 107
          103 -> 72
          104 -> 180
          105 -> 121
          106 -> 243
          107 -> 233
          108 -> 17
          109 -> 60
          110 -> 84
          111 -> 74
          112 -> 122
          113 -> 208
          114 -> 131
          115 -> 203
          116 -> 147
          117 -> 204
          118 -> 137
          119 -> 4
          120 -> 235
          121 -> 152
          122 -> 114
          123 -> 69
          124 -> 188
          125 -> 172
          126 -> 242
          127 -> 111
          128 -> 43
          129 -> 97
          130 -> 214
          131 -> 145
          132 -> 143
          133 -> 117
          134 -> 241
          135 -> 205
          136 -> 216
          137 -> 22
          138 -> 238
          139 -> 56
          140 -> 229
          141 -> 231
          142 -> 178
          143 -> 63
          144 -> 0
          145 -> 59
          146 -> 119
          147 -> 35
          148 -> 31
          149 -> 197
          150 -> 230
          151 -> 55
          152 -> 126
          153 -> 174
          154 -> 16
          155 -> 49
          156 -> 81
          157 -> 92
          158 -> 67
          159 -> 64
          160 -> 10
          161 -> 189
          162 -> 50
          163 -> 76
          164 -> 39
          165 -> 95
          166 -> 240
          167 -> 65
          168 -> 86
          169 -> 46
          170 -> 177
          171 -> 157
          172 -> 29
          173 -> 164
          174 -> 71
          175 -> 190
          176 -> 239
          177 -> 57
          178 -> 183
          179 -> 181
          180 -> 212
          181 -> 191
          182 -> 138
          183 -> 215
          184 -> 82
          185 -> 91
          186 -> 175
          187 -> 130
          188 -> 87
          189 -> 6
          190 -> 45
          191 -> 11
          192 -> 73
          193 -> 103
          194 -> 165
          195 -> 118
          196 -> 236
          197 -> 99
          198 -> 160
          199 -> 19
          200 -> 75
          201 -> 195
          202 -> 48
          203 -> 54
          204 -> 115
          205 -> 34
          206 -> 253
          207 -> 193
          208 -> 1
          209 -> 234
          210 -> 44
          211 -> 18
          212 -> 123
          213 -> 237
          214 -> 211
          215 -> 70
          216 -> 141
          217 -> 42
          218 -> 133
          219 -> 185
          220 -> 228
          221 -> 206
          222 -> 105
          223 -> 210
          224 -> 186
          225 -> 93
          226 -> 53
          227 -> 36
          228 -> 169
          229 -> 146
          230 -> 252
          231 -> 28
          232 -> 120
          233 -> 51
          234 -> 142
          235 -> 47
          236 -> 128
          237 -> 201
          238 -> 250
          239 -> 38
          240 -> 24
          241 -> 222
          242 -> 94
          243 -> 227
          244 -> 30
          245 -> 109
          246 -> 52
          247 -> 154
          248 -> 58
          249 -> 232
          250 -> 13
          251 -> 151
          252 -> 102
          253 -> 202
          254 -> 167
          else -> 156
        }
        // The low byte of seed xor key seeds the key for even positions, and the next byte seeds
        // the key for odd positions. Each has the offset subtracted and is wrapped back into
        // 0..255.
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each use their own key. After each character, that key is rotated
        // right by 3 within 8 bits and XORed with the decoded character. Because of this,
        // characters must be decoded in order, and changing one entry character changes every
        // later one of the same parity.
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
        // The decoded text is cached, so later calls with the same slot skip the work above
        // whatever seed and key they pass.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
