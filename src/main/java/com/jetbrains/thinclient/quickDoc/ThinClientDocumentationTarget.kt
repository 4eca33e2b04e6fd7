/*
 * Supplies quick documentation in the thin client by asking the host's quick-doc model for a
 * session at an editor offset and rendering the element info that session returns. The target is
 * its own pointer and lazily starts at most one session per instance on the IO dispatcher. Every
 * remote call is tied to a lifetime taken from the constructor or, failing that, from the
 * provider. Link resolution reuses the current session and lifetime to build a new target. A
 * companion table of encoded strings is decoded on demand, cached per slot, and supplies the
 * presentation title's bundle key.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationResult
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.LinkResolveResult
import com.intellij.platform.backend.presentation.TargetPresentation
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.ui.RichTextHtmlUtils
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The initial values let a target built by resolveLink share an existing lifetime, session and
 * element info; when they are null, the target falls back to the provider and starts its own
 * session on first use.
 */
internal class ThinClientDocumentationTarget(
  private val provider: ThinClientEditorDocumentationTargetProvider,
  private val editorId: TextControlId,
  private val offset: Int,
  private val initialLifetime: Lifetime? = null,
  private val initialSession: QuickDocSession? = null,
  private val initialElementInfo: QuickDocElementInfo? = null,
) : DocumentationTarget, Pointer<ThinClientDocumentationTarget> {

  /**
   * Both pointer methods return this, so dereferencing yields the same instance with any session
   * it has already started, not a fresh target.
   */
  override fun createPointer(): ThinClientDocumentationTarget = this
  override fun dereference(): ThinClientDocumentationTarget = this

  private val scope = CoroutineScope(Dispatchers.IO)

  /**
   * Lazy, and reached only through the elvis in lifetime, so the provider's next lifetime is read
   * at most once and never when an initial lifetime was passed.
   */
  private val newLifetime by lazy { provider.nextLifetime }
  val lifetime get() = initialLifetime ?: newLifetime

  /**
   * LAZY start means no request is sent until the first await; later awaits share that one result
   * or rethrow its failure.
   */
  private val quickDocSessionAsync: Deferred<QuickDocSession> = scope.async(start = CoroutineStart.LAZY) {
    val request = SessionRequest(editorId, offset)
    provider.project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.startSuspending(lifetime, request)
  }

  private suspend fun tryGetOrCreateQuickDocSession(): QuickDocSession? {
    // A terminated lifetime gives null before any remote call, which callers treat as no session
    // at all.
    if (lifetime.isNotAlive) return null
    // A supplied session bypasses the deferred entirely, so link-derived targets never request a
    // new session, though the lifetime check still applies to them.
    return initialSession ?: quickDocSessionAsync.await()
  }

  private suspend fun tryGetOrCreateQuickDocElementInfo(): QuickDocElementInfo? {
    if (initialElementInfo != null) return initialElementInfo
    return tryGetOrCreateQuickDocSession()?.initialInfo
  }

  override fun computePresentation(): TargetPresentation {
    // The bundle key is read from the companion table; the three numbers select its slot and
    // decoding keys.
    return TargetPresentation.builder(PlatformFrontendSplitBundle.message(decodeString(-1247720497, -1247723526, -1247726009))).presentation()
  }

  override fun computeDocumentation(): DocumentationResult {
    // Null at any step (dead lifetime, no info, no HTML) makes the async block yield null instead
    // of documentation.
    return DocumentationResult.asyncDocumentation {
      tryGetOrCreateQuickDocElementInfo()?.descriptionHtml?.let(RichTextHtmlUtils::highlightAttributedParts)?.let {
        DocumentationResult.documentation(it)
      }
    }
  }

  suspend fun resolveLink(url: String): LinkResolveResult? {
    // Returns null only when no session is available; a failure of the link request propagates
    // from the suspending call.
    val session = tryGetOrCreateQuickDocSession() ?: return null
    val info = session.fetchInfoByLink.startSuspending(lifetime, url)
    // The new target keeps the same provider, editor and offset but receives this session and its
    // info, so it renders the linked element without starting a session.
    return LinkResolveResult.resolvedTarget(ThinClientDocumentationTarget(
      provider,
      editorId,
      offset,
      lifetime,
      session,
      info,
    ))
  }

  private companion object {
    private val encodedStrings: Array<String?>
    /**
     * Parallel to encodedStrings and indexed by the same slot; a null entry means that slot has
     * not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(6)

    // Unpacks the length-prefixed chunks of each packed literal into the encoded string table.
    init {
      val strings = arrayOfNulls<String>(6)
      var count = 0
      for ((packed, firstLength, mask) in listOf(Triple("", 8, 11), Triple("", 17, 45))) {
        var pos = 0
        var length = firstLength
        while (true) {
          val chars = packed.substring(pos, pos + length).toCharArray()
          for (j in chars.indices) {
            // The key cycles every seven positions and is mixed with the per-literal mask; for
            // example, position 8 uses chunkKey(1) = 75, and 75 xor mask 11 gives 64.
            chars[j] = (chars[j].code xor (mask xor chunkKey(j))).toChar()
          }
          strings[count++] = String(chars).intern()
          pos += length
          if (pos >= packed.length) break
          // The character after each chunk holds the next chunk's length; the loop stops once the
          // position reaches the end of the packed literal.
          length = packed[pos].code
          pos++
        }
      }
      encodedStrings = strings
    }

    private fun chunkKey(index: Int): Int = when (index % 7) {
      0 -> 19; 1 -> 75; 2 -> 30; 3 -> 78; 4 -> 127; 5 -> 126
      else -> 11
    }

    /**
     * Maps each byte value 0 to 254 to another byte; 255 and anything else map to 2. Only the
     * first character's low byte is looked up.
     */
    private fun charKey(value: Int): Int = when (value) {
      0 -> 20; 1 -> 127; 2 -> 30; 3 -> 175; 4 -> 235; 5 -> 228; 6 -> 22; 7 -> 181
      8 -> 204; 9 -> 174; 10 -> 222; 11 -> 134; 12 -> 97; 13 -> 53; 14 -> 202; 15 -> 192
      16 -> 232; 17 -> 168; 18 -> 237; 19 -> 166; 20 -> 246; 21 -> 224; 22 -> 230; 23 -> 186
      24 -> 68; 25 -> 176; 26 -> 41; 27 -> 124; 28 -> 51; 29 -> 95; 30 -> 231; 31 -> 250
      32 -> 26; 33 -> 244; 34 -> 10; 35 -> 252; 36 -> 31; 37 -> 61; 38 -> 87; 39 -> 25
      40 -> 180; 41 -> 210; 42 -> 27; 43 -> 67; 44 -> 144; 45 -> 163; 46 -> 179; 47 -> 89
      48 -> 35; 49 -> 85; 50 -> 249; 51 -> 172; 52 -> 69; 53 -> 126; 54 -> 92; 55 -> 103
      56 -> 128; 57 -> 109; 58 -> 226; 59 -> 129; 60 -> 6; 61 -> 182; 62 -> 102; 63 -> 113
      64 -> 19; 65 -> 81; 66 -> 251; 67 -> 162; 68 -> 152; 69 -> 157; 70 -> 156; 71 -> 57
      72 -> 112; 73 -> 187; 74 -> 215; 75 -> 48; 76 -> 233; 77 -> 58; 78 -> 205; 79 -> 217
      80 -> 82; 81 -> 255; 82 -> 227; 83 -> 75; 84 -> 132; 85 -> 238; 86 -> 207; 87 -> 151
      88 -> 135; 89 -> 160; 90 -> 242; 91 -> 169; 92 -> 8; 93 -> 209; 94 -> 147; 95 -> 145
      96 -> 84; 97 -> 119; 98 -> 98; 99 -> 66; 100 -> 239; 101 -> 139; 102 -> 5; 103 -> 121
      104 -> 191; 105 -> 49; 106 -> 153; 107 -> 143; 108 -> 34; 109 -> 178; 110 -> 88; 111 -> 216
      112 -> 101; 113 -> 155; 114 -> 24; 115 -> 60; 116 -> 62; 117 -> 65; 118 -> 218; 119 -> 236
      120 -> 86; 121 -> 104; 122 -> 115; 123 -> 110; 124 -> 7; 125 -> 194; 126 -> 36; 127 -> 64
      128 -> 254; 129 -> 229; 130 -> 185; 131 -> 47; 132 -> 150; 133 -> 46; 134 -> 164; 135 -> 17
      136 -> 118; 137 -> 241; 138 -> 221; 139 -> 206; 140 -> 18; 141 -> 195; 142 -> 39; 143 -> 201
      144 -> 4; 145 -> 114; 146 -> 13; 147 -> 189; 148 -> 78; 149 -> 184; 150 -> 15; 151 -> 63
      152 -> 148; 153 -> 203; 154 -> 170; 155 -> 33; 156 -> 245; 157 -> 212; 158 -> 79; 159 -> 45
      160 -> 177; 161 -> 123; 162 -> 96; 163 -> 80; 164 -> 107; 165 -> 0; 166 -> 196; 167 -> 225
      168 -> 173; 169 -> 122; 170 -> 165; 171 -> 3; 172 -> 117; 173 -> 12; 174 -> 59; 175 -> 55
      176 -> 21; 177 -> 149; 178 -> 158; 179 -> 90; 180 -> 140; 181 -> 248; 182 -> 94; 183 -> 141
      184 -> 108; 185 -> 214; 186 -> 106; 187 -> 190; 188 -> 9; 189 -> 23; 190 -> 99; 191 -> 167
      192 -> 43; 193 -> 234; 194 -> 243; 195 -> 211; 196 -> 200; 197 -> 146; 198 -> 208; 199 -> 76
      200 -> 105; 201 -> 37; 202 -> 72; 203 -> 223; 204 -> 131; 205 -> 125; 206 -> 130; 207 -> 1
      208 -> 137; 209 -> 32; 210 -> 199; 211 -> 159; 212 -> 116; 213 -> 171; 214 -> 188; 215 -> 193
      216 -> 133; 217 -> 70; 218 -> 28; 219 -> 38; 220 -> 11; 221 -> 198; 222 -> 93; 223 -> 136
      224 -> 50; 225 -> 197; 226 -> 54; 227 -> 154; 228 -> 16; 229 -> 247; 230 -> 52; 231 -> 42
      232 -> 161; 233 -> 14; 234 -> 142; 235 -> 73; 236 -> 100; 237 -> 213; 238 -> 44; 239 -> 111
      240 -> 138; 241 -> 74; 242 -> 219; 243 -> 71; 244 -> 183; 245 -> 83; 246 -> 220; 247 -> 120
      248 -> 253; 249 -> 29; 250 -> 77; 251 -> 40; 252 -> 240; 253 -> 56; 254 -> 91
      else -> 2
    }

    // Decodes the encoded string in the given slot once and caches the result.
    fun decodeString(index: Int, seed: Int, key: Int): String {
      // The slot must land in 0 to 5, the table size; for example, when index xor key equals
      // 0x7d8b, the slot is 0.
      val slot = (index xor key xor 0x7d8b) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = charKey(chars[0].code and 0xff)
      val mixed = seed xor key
      // Takes the low byte of seed xor key minus the shift, wrapped into 0..255; a low byte of 10
      // with shift 20 gives -10, then 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      // Same derivation, using the second byte of the mixed value for characters at odd positions.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by three bits within a byte and then mixed with the decoded
          // character, so each even-position output depends on the earlier ones; a key of 1
          // becomes 32 before the xor.
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and stored in the slot, so later calls return the same instance from the cache
      // check above.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
