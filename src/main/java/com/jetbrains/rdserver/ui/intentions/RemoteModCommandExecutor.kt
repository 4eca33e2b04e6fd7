/*
 * Extends the standard mod-command executor so that commands run for a guest client in a remote
 * session are screened before they execute. Both the interactive and batch entry points check
 * three things in order: the guard flag on AltEnterMenu, whether the acting client's session is a
 * guest, and a recursive per-type test of the command tree. A command that fails the screen is
 * swapped for an error command, which still runs through the superclass path. The error-message
 * key and a registry key come from a string table in the companion object, which is unpacked once
 * when the class loads and decoded lazily per entry through a cache.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModChooseMember
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

/**
 * Only the choice of which command reaches the superclass changes here; execution itself is left
 * entirely to ModCommandExecutorImpl.
 */
class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  companion object {
    /**
     * Holds the unpacked but still encoded table entries, filled once by init; both arrays share
     * the same 11 slot indices.
     */
    private val encryptedStrings = arrayOfNulls<String>(11)
    /**
     * A null slot means that entry has not been decoded yet; getLocalString fills it on first use.
     */
    private val localStringCache = arrayOfNulls<String>(11)

    /**
     * The second call starts at the index returned by the first, so the two blocks fill
     * consecutive slots.
     */
    init {
      // The string table is packed as two blocks of length-prefixed chunks
      val count = unpackStrings("", 26, 56, 0)
      unpackStrings("", 19, 126, count)
    }

    // Splits one packed block into chunks, unmasks each chunk and stores it from index start on
    private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
      val mask = intArrayOf(80, 90, 79, 24, 116, 38, 124)
      var count = start
      var pos = 0
      var length = firstLength
      while (true) {
        val chunk = data.substring(pos, pos + length).toCharArray()
        for (i in chunk.indices) {
          // The mask index i % 7 restarts at zero for every chunk; for example, the chunk's tenth
          // char (i = 9) uses mask[2] combined with key.
          chunk[i] = (chunk[i].code xor (key xor mask[i % 7])).toChar()
        }
        encryptedStrings[count++] = String(chunk).intern()
        pos += length
        // pos has already skipped past the chunk, so reaching the end here means no length prefix
        // follows.
        if (pos >= data.length) {
          return count
        }
        length = data[pos].code
        pos++
      }
    }

    // Decrypts one entry of the string table on first use and caches it
    private fun getLocalString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits are kept; callers must pass an id and seed that land inside the 11
      // table slots.
      val hash = (id xor seed xor 0x52f6) and 65535
      val entry = localStringCache[hash]
      if (entry == null) {
        // The slot must already have been filled by init; an empty slot throws here.
        var decrypted = encryptedStrings[hash]!!.toCharArray()
        // The first char's low byte selects a value from this fixed table; byte 255 is the only
        // value that falls through to else.
        val magic: Int = when ((decrypted[0]).code and 255) {
            0 -> 142
            1 -> 69
            2 -> 183
            3 -> 184
            4 -> 155
            5 -> 38
            6 -> 51
            7 -> 196
            8 -> 16
            9 -> 153
            10 -> 220
            11 -> 244
            12 -> 103
            13 -> 36
            14 -> 162
            15 -> 48
            16 -> 141
            17 -> 91
            18 -> 96
            19 -> 192
            20 -> 117
            21 -> 73
            22 -> 112
            23 -> 10
            24 -> 30
            25 -> 59
            26 -> 109
            27 -> 158
            28 -> 181
            29 -> 72
            30 -> 143
            31 -> 232
            32 -> 39
            33 -> 213
            34 -> 7
            35 -> 62
            36 -> 53
            37 -> 13
            38 -> 193
            39 -> 223
            40 -> 194
            41 -> 163
            42 -> 43
            43 -> 251
            44 -> 235
            45 -> 105
            46 -> 177
            47 -> 217
            48 -> 189
            49 -> 97
            50 -> 9
            51 -> 230
            52 -> 178
            53 -> 215
            54 -> 188
            55 -> 237
            56 -> 3
            57 -> 130
            58 -> 211
            59 -> 165
            60 -> 63
            61 -> 147
            62 -> 100
            63 -> 82
            64 -> 127
            65 -> 104
            66 -> 151
            67 -> 83
            68 -> 152
            69 -> 21
            70 -> 161
            71 -> 204
            72 -> 229
            73 -> 191
            74 -> 218
            75 -> 107
            76 -> 2
            77 -> 160
            78 -> 47
            79 -> 74
            80 -> 140
            81 -> 167
            82 -> 90
            83 -> 214
            84 -> 49
            85 -> 45
            86 -> 205
            87 -> 131
            88 -> 169
            89 -> 119
            90 -> 78
            91 -> 67
            92 -> 75
            93 -> 22
            94 -> 8
            95 -> 24
            96 -> 87
            97 -> 222
            98 -> 129
            99 -> 174
            100 -> 203
            101 -> 64
            102 -> 66
            103 -> 118
            104 -> 125
            105 -> 157
            106 -> 26
            107 -> 180
            108 -> 233
            109 -> 241
            110 -> 248
            111 -> 236
            112 -> 195
            113 -> 185
            114 -> 144
            115 -> 32
            116 -> 249
            117 -> 225
            118 -> 76
            119 -> 93
            120 -> 199
            121 -> 40
            122 -> 135
            123 -> 201
            124 -> 224
            125 -> 250
            126 -> 226
            127 -> 115
            128 -> 23
            129 -> 159
            130 -> 14
            131 -> 17
            132 -> 175
            133 -> 133
            134 -> 148
            135 -> 116
            136 -> 50
            137 -> 33
            138 -> 0
            139 -> 61
            140 -> 20
            141 -> 60
            142 -> 86
            143 -> 179
            144 -> 137
            145 -> 19
            146 -> 210
            147 -> 166
            148 -> 28
            149 -> 98
            150 -> 56
            151 -> 190
            152 -> 11
            153 -> 92
            154 -> 252
            155 -> 25
            156 -> 101
            157 -> 113
            158 -> 227
            159 -> 212
            160 -> 136
            161 -> 110
            162 -> 68
            163 -> 209
            164 -> 37
            165 -> 240
            166 -> 173
            167 -> 255
            168 -> 182
            169 -> 124
            170 -> 29
            171 -> 149
            172 -> 253
            173 -> 197
            174 -> 172
            175 -> 139
            176 -> 154
            177 -> 42
            178 -> 89
            179 -> 202
            180 -> 121
            181 -> 95
            182 -> 55
            183 -> 243
            184 -> 247
            185 -> 108
            186 -> 128
            187 -> 80
            188 -> 65
            189 -> 27
            190 -> 246
            191 -> 35
            192 -> 228
            193 -> 46
            194 -> 171
            195 -> 206
            196 -> 6
            197 -> 18
            198 -> 111
            199 -> 84
            200 -> 102
            201 -> 70
            202 -> 41
            203 -> 216
            204 -> 81
            205 -> 71
            206 -> 170
            207 -> 94
            208 -> 176
            209 -> 4
            210 -> 245
            211 -> 5
            212 -> 219
            213 -> 79
            214 -> 34
            215 -> 58
            216 -> 234
            217 -> 122
            218 -> 168
            219 -> 186
            220 -> 44
            221 -> 77
            222 -> 88
            223 -> 85
            224 -> 31
            225 -> 238
            226 -> 187
            227 -> 134
            228 -> 106
            229 -> 99
            230 -> 208
            231 -> 123
            232 -> 12
            233 -> 200
            234 -> 138
            235 -> 242
            236 -> 132
            237 -> 198
            238 -> 1
            239 -> 126
            240 -> 207
            241 -> 221
            242 -> 145
            243 -> 114
            244 -> 120
            245 -> 239
            246 -> 254
            247 -> 15
            248 -> 150
            249 -> 54
            250 -> 146
            251 -> 52
            252 -> 164
            253 -> 156
            254 -> 57
            else -> 231
        }
        // The low byte and the second byte of seed xor key seed two separate key streams.
        var key_low: Int = seed xor key
        var key_high: Int = (key_low and 65535).ushr(8)
        key_low = key_low and 255
        // Subtracting magic can go negative, so 256 is added back to keep the value in 0..255;
        // with key_low 10 and magic 30 this gives -20 + 256 = 236.
        var c = key_low - magic
        if (c < 0) {
          c += 256
        }
        var c2 = key_high - magic
        if (c2 < 0) {
          c2 += 256
        }
        // Even positions use stream c and odd positions use stream c2, so neighbouring chars are
        // decoded with independent keys.
        for (i in 0 until decrypted.size) {
          if (i % 2 == 0) {
            decrypted[i] = ((decrypted[i]).code xor c).toChar()
            // (c shl 5) or (c ushr 3), masked to 8 bits, rotates c left by five; c = 1 becomes 32
            // before it is XORed with the char just decoded, so each key depends on all earlier
            // output in its stream.
            c = (((c shl 5) or c.ushr(3)) xor (decrypted[i]).code) and 255
          } else {
            decrypted[i] = ((decrypted[i]).code xor c2).toChar()
            c2 = (((c2 shl 5) or c2.ushr(3)) xor (decrypted[i]).code) and 255
          }
        }
        var decryptedString = String(decrypted).intern()
        // Caching the interned result means the per-char work runs at most once per slot.
        localStringCache[hash] = decryptedString
        return decryptedString
      }
      return entry

    }
  }
  
  /**
   * The command runs unchanged when the guard flag is clear, when the editor's client (or the
   * current client) is not a guest, or when the command passes the check. Otherwise the error
   * command runs instead, so the user sees a message rather than a silent no-op.
   */
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    if (AltEnterMenu.isGuardFlagClear() || !isGuest(editor) || isAvailableForInteractive(command)) {
      super.executeInteractively(context, command, editor)
    } else {
      super.executeInteractively(context, commandIsNotAvailable, editor)
    }
  }

  /**
   * A composite passes only if every child passes; an empty composite passes because all() on an
   * empty list is true. ModChooseMember and ModShowConflicts depend on the registry value read at
   * this moment.
   */
  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    return when (command) {
      // Pure composite commands
      is ModCompositeCommand -> command.commands().all { isAvailableForInteractive(it) }
      // Pure available commands
      is ModOpenUrl, is ModChooseAction, is ModCreateFile, is ModDeleteFile,
      is ModDisplayMessage, is ModHighlight, is ModNavigate,
      is ModNothing, is ModStartRename, is ModStartTemplate,
      is ModUpdateFileText, is ModUpdateReferences -> true
      // Pure non-available commands
      is ModUpdateSystemOptions -> false
      // Maybe approved commands
      is ModChooseMember, is ModShowConflicts -> canShowDialog
      is ModCopyToClipboard -> true
    }
  }

  /**
   * Batch mode has no editor, so the guest test uses the current client. The explicit "flag set
   * and not guest" clause adds nothing new, because isGuest already returns false when the flag is
   * not set.
   */
  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    if (AltEnterMenu.isGuardFlagClear() || (AltEnterMenu.isGuardFlagSet() && !isGuest()) || isAvailableForBatch(command)) {
      return super.executeInBatch(context, command)
    } else {
      return super.executeInBatch(context, commandIsNotAvailable)
    }
  }

  /**
   * Unlike the interactive check, ModChooseMember and ModShowConflicts pass here without
   * consulting the registry; only ModUpdateSystemOptions is rejected.
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    return when (command) {
      // Pure composite commands
      is ModCompositeCommand -> command.commands().all { isAvailableForBatch(it) }
      // Pure available commands
      is ModChooseMember, is ModShowConflicts, is ModOpenUrl, is ModUpdateReferences, is ModChooseAction, is ModCopyToClipboard,
      is ModCreateFile, is ModDeleteFile, is ModDisplayMessage, is ModHighlight,
      is ModNavigate, is ModNothing, is ModStartRename, is ModStartTemplate, is ModUpdateFileText -> true
      // Pure non-available commands
      is ModUpdateSystemOptions -> false
    }
  }

  /**
   * Without the guard flag nobody counts as a guest, and a client with no app session also counts
   * as a non-guest, so the screen is applied only to a session that reports itself as a guest.
   */
  private fun isGuest(editor: Editor? = null): Boolean {
    if (!AltEnterMenu.isGuardFlagSet()) {
      return false
    }
    // The elvis operator covers both a null editor and a null client ID from the editor, falling
    // back to the thread's current ClientId.
    val clientId = editor?.let {
      ClientEditorManager.getClientId(editor)
    } ?: ClientId.current

    val session = ClientSessionsManager.getAppSession(clientId) ?: return false
    return session.isGuest
  }

  /**
   * This is built once per executor instance, when it is constructed; the message key comes from
   * table entry lookup and is resolved through SplitBackendBundle.
   */
  private val commandIsNotAvailable: ModCommand = ModCommand.error(SplitBackendBundle.message(getLocalString(1959435069, 1959459992, 61896733149643L.toInt())))
  /**
   * A getter rather than a stored value, so the registry is read on every check and a changed
   * setting takes effect without recreating the executor.
   */
  private val canShowDialog
    get() = Registry.`is`(getLocalString(-1687664256, 1687675918, 121520116996980L.toInt()))
}
