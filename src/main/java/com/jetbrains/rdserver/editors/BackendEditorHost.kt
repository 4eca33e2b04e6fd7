/*
 * Builds, for a client session, one patch from the session's patch engine that carries each listed
 * text control's initial document text and caret state. It then schedules markup recovery on the
 * UI thread for the documents and editors it touched. getEditorStates drives the work and uses the
 * session's BackendEditorHost, its document synchronizers and BackendMarkupHost. Log and assert
 * messages come from decryptString, which reads the table built when the file loads and caches
 * each decoded entry in decryptedStrings under the same index.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine

import java.lang.invoke.MethodHandles

// Encoded string table, decoded chunk by chunk when the file is loaded
private val encryptedStrings: Array<String?> = run {
  // The table has 17 slots, and decryptedStrings uses the same indices, so the two arrays must
  // keep the same size.
  val table = arrayOfNulls<String>(17)
  var count = 0
  var source = ""
  var sourceLength = source.length
  var chunkLength = 27
  var position = -1
  // Each character in a chunk is xored with segmentKey xor a mask picked by its position mod 7,
  // and the character right after a chunk gives the next chunk's length.
  var segmentKey = 92
  var lastSegment = false
  while (true) {
    position++
    val chars = source.substring(position, position + chunkLength).toCharArray()
    var charIndex = 0
    do {
      val mask = when (charIndex % 7) {
        0 -> 25
        1 -> 83
        2 -> 88
        3 -> 113
        4 -> 71
        5 -> 35
        else -> 4
      }
      chars[charIndex] = (chars[charIndex].code xor (segmentKey xor mask)).toChar()
      charIndex++
    } while (chars.size > charIndex)
    table[count++] = String(chars).intern()
    position += chunkLength
    if (position < sourceLength) {
      chunkLength = source[position].code
      continue
    }
    // The second segment has its own chunk length and key and is loaded once; lastSegment makes
    // the loop stop after it.
    if (lastSegment) break
    source = ""
    sourceLength = source.length
    chunkLength = 13
    position = -1
    segmentKey = 40
    lastSegment = true
  }
  table
}

/**
 * Starts empty and is filled one slot at a time by decryptString, so an entry is decoded only on
 * its first use.
 */
private val decryptedStrings = arrayOfNulls<String>(17)

private val LOG: Logger = Logger.getInstance(BackendEditorHost::class.java)

/**
 * Returns the accumulated patch, or null when the engine already had an active patch, in which
 * case no initial state is sent but markup recovery is still scheduled.
 */
suspend fun getEditorStates(session: ClientAppSession, ids: List<TextControlId>): RdPatch? {
  val stringKey = 39678961134932L
  // The check and its message run only when JVM assertions are enabled.
  assert(ids.isNotEmpty()) { decryptString(-2053270453, -2053255083, stringKey.toInt()) }
  LOG.warn(decryptString(-2053270454, -2053254211, stringKey.toInt()) + session.clientId +
           decryptString(-2053270455, 2053261284, stringKey.toInt()) + ids)

  // Any failure is logged as a warning and rethrown, so the caller still sees it.
  val patch = try {
    val host = BackendEditorHost.getInstance(session)
    val engine = session.getEngine()
    val description = decryptString(-2053270456, -2053253850, stringKey.toInt())
    engine.softAssertThereIsNoActivePatch(decryptString(-2053270449, -2053264329, stringKey.toInt()))

    // Starting an accumulating session on top of an active patch is avoided; the soft assert above
    // only reports that case.
    val result: RdPatch? = if (engine.hasActivePatch) null else {
      val accumulated = try {
        // use closes the token on every exit, and the block's value is the collected patch.
        engine.openAccumulatingSession(false, description).use { token ->
          val logger = Logger.getInstance(MethodHandles.lookup().lookupClass())
          // A failure partway through is logged, not thrown, so the loop stops but the changes
          // gathered for earlier ids still end up in the patch.
          runCatching {
            token.session.changeScope
            for (textControlId in ids) {
              // An id whose document has no synchronizer is skipped completely, caret included.
              val documentSynchronizer = textControlId.documentId.toSynchronizerOrNull(session) ?: continue
              documentSynchronizer.sendInitialTextChange()
              // Caret state is sent only when the editor synchronizer exists.
              host.tryGetSynchronizer(textControlId)?.sendInitialCaretState()
            }
          }.getOrLogException(logger)
          token.session.patch
        }
      }
      catch (throwable: Throwable) {
        // a patch still open after the session is reported and closed
        if (engine.hasActivePatch) {
          Logger.getInstance(PatchEngine::class.java).error(decryptString(-2053270462, -2053243638, stringKey.toInt()))
          // Closing in a loop handles nested sessions, and the original throwable is still
          // rethrown afterwards.
          while (engine.hasActivePatch) {
            engine.closeCurrentSession(decryptString(-2053270463, 2053266039, stringKey.toInt()) + description)
          }
        }
        throw throwable
      }
      // A patch still open after a normal exit is reported as an error and closed the same way,
      // tagged with description.
      if (engine.hasActivePatch) {
        Logger.getInstance(PatchEngine::class.java).error(decryptString(-2053270452, 2053266272, stringKey.toInt()))
        while (engine.hasActivePatch) {
          engine.closeCurrentSession(decryptString(-2053270461, -2053252396, stringKey.toInt()) + description)
        }
      }
      accumulated
    }

    // Runs later on the UI thread, so result is returned without waiting for markup recovery.
    application.invokeLater {
      // The session may be disposed before this runs, and then nothing is recovered.
      if (!session.isDisposed) {
        // Sets keep a document or editor shared by several ids from being recovered twice.
        val documents = hashSetOf<Document>()
        val editors = hashSetOf<Editor>()

        for (textControlId in ids) {
          val documentId = textControlId.documentId
          val documentSynchronizer = documentId.toSynchronizerOrNull(session) ?: continue
          documents.add(documentSynchronizer.document)
          // A document is kept even when its editor has no synchronizer; only the editor step is
          // skipped.
          val editorSynchronizer = host.tryGetSynchronizer(textControlId) ?: continue
          editors.add(editorSynchronizer.editor)
        }

        BackendMarkupHost.getInstance(session).let {
          for (document in documents) {
            // Document-level contributors are looked up per project, so one document gets one
            // recovery for each project session that has a contributor.
            for (project in session.projectSessions) {
              val contributor = it.getContributor(document, project.project)
              contributor?.recoverMarkupState()
            }
          }

          for (editor in editors) {
            it.getContributor(editor)?.recoverMarkupState()
          }
        }
      }
    }
    result
  }
  catch (e: Throwable) {
    LOG.warn(decryptString(-2053270457, -2053269396, stringKey.toInt()))
    throw e
  }
  // Logged only on the success path, after the markup work has been queued.
  LOG.warn(decryptString(-2053270464, 2053248438, stringKey.toInt()))
  return patch
}

// Decodes an entry of the string table once and caches it
private fun decryptString(slot: Int, seed: Int, key: Int): String {
  // The slot, the caller's key and a fixed constant are xored and cut to 16 bits to get the table
  // index.
  val index = (slot xor key xor 0xffffb91f.toInt()) and 0xffff
  if (decryptedStrings[index] == null) {
    val chars = encryptedStrings[index]!!.toCharArray()
    // The low 8 bits of the first character pick the starting offset; a value of 255 falls to the
    // else branch.
    val shift = when (chars[0].code and 0xff) {
      0 -> 166
      1 -> 153
      2 -> 62
      3 -> 26
      4 -> 0
      5 -> 209
      6 -> 18
      7 -> 208
      8 -> 190
      9 -> 172
      10 -> 113
      11 -> 39
      12 -> 242
      13 -> 147
      14 -> 131
      15 -> 211
      16 -> 222
      17 -> 201
      18 -> 31
      19 -> 80
      20 -> 87
      21 -> 33
      22 -> 50
      23 -> 141
      24 -> 235
      25 -> 168
      26 -> 134
      27 -> 188
      28 -> 106
      29 -> 203
      30 -> 178
      31 -> 255
      32 -> 61
      33 -> 245
      34 -> 85
      35 -> 123
      36 -> 71
      37 -> 184
      38 -> 74
      39 -> 79
      40 -> 164
      41 -> 99
      42 -> 174
      43 -> 254
      44 -> 5
      45 -> 72
      46 -> 15
      47 -> 32
      48 -> 133
      49 -> 114
      50 -> 116
      51 -> 115
      52 -> 252
      53 -> 59
      54 -> 91
      55 -> 151
      56 -> 40
      57 -> 12
      58 -> 176
      59 -> 1
      60 -> 118
      61 -> 148
      62 -> 173
      63 -> 196
      64 -> 8
      65 -> 182
      66 -> 34
      67 -> 41
      68 -> 238
      69 -> 221
      70 -> 70
      71 -> 149
      72 -> 56
      73 -> 17
      74 -> 75
      75 -> 28
      76 -> 193
      77 -> 215
      78 -> 186
      79 -> 142
      80 -> 107
      81 -> 249
      82 -> 126
      83 -> 154
      84 -> 108
      85 -> 204
      86 -> 200
      87 -> 49
      88 -> 22
      89 -> 187
      90 -> 143
      91 -> 231
      92 -> 63
      93 -> 57
      94 -> 27
      95 -> 219
      96 -> 52
      97 -> 37
      98 -> 112
      99 -> 88
      100 -> 177
      101 -> 158
      102 -> 66
      103 -> 58
      104 -> 36
      105 -> 46
      106 -> 7
      107 -> 144
      108 -> 136
      109 -> 161
      110 -> 19
      111 -> 233
      112 -> 232
      113 -> 236
      114 -> 68
      115 -> 239
      116 -> 181
      117 -> 35
      118 -> 60
      119 -> 13
      120 -> 202
      121 -> 84
      122 -> 138
      123 -> 89
      124 -> 175
      125 -> 234
      126 -> 101
      127 -> 93
      128 -> 198
      129 -> 76
      130 -> 77
      131 -> 199
      132 -> 210
      133 -> 9
      134 -> 140
      135 -> 105
      136 -> 130
      137 -> 192
      138 -> 3
      139 -> 185
      140 -> 82
      141 -> 167
      142 -> 237
      143 -> 55
      144 -> 251
      145 -> 73
      146 -> 53
      147 -> 94
      148 -> 97
      149 -> 135
      150 -> 137
      151 -> 145
      152 -> 103
      153 -> 96
      154 -> 241
      155 -> 170
      156 -> 224
      157 -> 226
      158 -> 128
      159 -> 179
      160 -> 163
      161 -> 225
      162 -> 104
      163 -> 23
      164 -> 122
      165 -> 10
      166 -> 250
      167 -> 111
      168 -> 253
      169 -> 20
      170 -> 165
      171 -> 218
      172 -> 223
      173 -> 180
      174 -> 248
      175 -> 162
      176 -> 24
      177 -> 243
      178 -> 95
      179 -> 191
      180 -> 240
      181 -> 156
      182 -> 157
      183 -> 67
      184 -> 125
      185 -> 65
      186 -> 120
      187 -> 86
      188 -> 38
      189 -> 169
      190 -> 44
      191 -> 227
      192 -> 30
      193 -> 206
      194 -> 213
      195 -> 29
      196 -> 21
      197 -> 117
      198 -> 69
      199 -> 119
      200 -> 247
      201 -> 83
      202 -> 45
      203 -> 139
      204 -> 207
      205 -> 214
      206 -> 16
      207 -> 171
      208 -> 102
      209 -> 129
      210 -> 47
      211 -> 25
      212 -> 110
      213 -> 230
      214 -> 54
      215 -> 228
      216 -> 90
      217 -> 160
      218 -> 246
      219 -> 155
      220 -> 124
      221 -> 220
      222 -> 98
      223 -> 212
      224 -> 4
      225 -> 127
      226 -> 11
      227 -> 64
      228 -> 205
      229 -> 14
      230 -> 197
      231 -> 6
      232 -> 43
      233 -> 150
      234 -> 244
      235 -> 92
      236 -> 42
      237 -> 152
      238 -> 183
      239 -> 189
      240 -> 48
      241 -> 81
      242 -> 159
      243 -> 121
      244 -> 132
      245 -> 194
      246 -> 216
      247 -> 51
      248 -> 229
      249 -> 100
      250 -> 109
      251 -> 195
      252 -> 217
      253 -> 146
      254 -> 78
      else -> 2
    }
    // The low byte of seed xor key seeds the even key and the next byte seeds the odd key. Each
    // has the offset subtracted and wraps into 0..255, e.g. 10 - 20 becomes 246.
    val mixed = seed xor key
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate running keys. After each character, its key is rotated
    // right by 3 within a byte and xored with the character just decoded, e.g. key 9 rotates to
    // 33. Each output therefore depends on every earlier character of the same parity.
    for (charIndex in chars.indices) {
      if (charIndex % 2 == 0) {
        chars[charIndex] = (chars[charIndex].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[charIndex].code) and 0xff
      }
      else {
        chars[charIndex] = (chars[charIndex].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[charIndex].code) and 0xff
      }
    }
    // The cached entry serves all later calls with the same index.
    decryptedStrings[index] = String(chars).intern()
  }
  return decryptedStrings[index]!!
}
