/*
 * Decides how a tool window with a given id is exposed to a client project session, returning a
 * ToolWindowExtractorMode. getBackendToolWindowMode tries sources in a fixed order: a registry
 * override, findViewModelExtractor, the first matching ToolWindowExtractorEP, the factory type,
 * and finally built-in defaults that split on whether the application session is the controller.
 * The fixed ids and registry keys it compares against sit in a string table that init unpacks and
 * decodeString decodes on first use and caches. isSafeToolWindow and getSupportedToolWindowsList
 * read the same table for an allow check and a bundle message.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
  // Per-string offset picked by the first encoded character
  private val shiftTable = intArrayOf(
    70, 119, 11, 217, 207, 102, 196, 211, 182, 17,
    164, 245, 40, 104, 216, 111, 35, 88, 135, 107,
    179, 21, 134, 90, 41, 29, 38, 193, 0, 123,
    234, 175, 68, 165, 114, 143, 247, 194, 200, 170,
    125, 79, 163, 138, 94, 85, 78, 36, 14, 73,
    84, 115, 166, 221, 232, 155, 242, 235, 187, 238,
    95, 6, 249, 80, 93, 4, 139, 89, 177, 201,
    103, 7, 156, 241, 236, 47, 69, 189, 113, 145,
    121, 22, 30, 230, 23, 9, 222, 37, 229, 87,
    45, 10, 215, 144, 51, 82, 185, 239, 150, 142,
    202, 62, 71, 61, 146, 59, 254, 91, 191, 183,
    25, 5, 151, 44, 180, 105, 178, 110, 205, 97,
    195, 223, 158, 3, 136, 16, 251, 231, 50, 149,
    228, 133, 120, 160, 67, 227, 225, 140, 131, 124,
    42, 176, 212, 255, 63, 34, 20, 162, 237, 98,
    54, 129, 218, 77, 31, 130, 72, 208, 56, 141,
    81, 18, 209, 46, 28, 112, 83, 190, 173, 12,
    53, 8, 92, 43, 153, 198, 32, 220, 181, 210,
    13, 66, 109, 197, 199, 240, 171, 2, 27, 128,
    213, 169, 186, 250, 246, 39, 52, 65, 58, 101,
    48, 159, 192, 75, 74, 243, 252, 132, 33, 161,
    204, 116, 1, 24, 137, 174, 86, 26, 253, 108,
    15, 147, 226, 117, 148, 167, 64, 233, 57, 248,
    55, 60, 157, 122, 76, 118, 219, 127, 184, 100,
    244, 152, 19, 49, 96, 99, 172, 154, 168, 206,
    203, 188, 126, 224, 106, 214
  )

  /**
   * Holds the 22 entries unpacked by init; decodeString reads an entry here once and stores the
   * decoded text in decodedStrings at the same slot, which stays null until that first request.
   */
  private val encodedStrings: Array<String?>
  private val decodedStrings: Array<String?>

  init {
    // count advances once per chunk across both blocks, so the two blocks together must yield at
    // most 22 chunks or the write goes past the array end.
    val strings = arrayOfNulls<String>(22)
    val chunkKeys = intArrayOf(53, 125, 101, 69, 107, 74, 18)
    var count = 0
    // Two packed blocks, each a sequence of length-prefixed chunks
    var packed = ""
    var length = packed.length
    // Only the first chunk's length is fixed here; every later length is read from the character
    // just before that chunk.
    var chunkLength = '\u0007'.code
    var pos = -1
    var key = 50
    var lastBlock = false
    while (true) {
      pos++
      val chars = packed.substring(pos, pos + chunkLength).toCharArray()
      var j = 0
      do {
        // The mask is the block key xor chunkKeys[j % 7], so it repeats every seven characters and
        // differs between the first block (key 50) and the second (key 93).
        chars[j] = (chars[j].code xor (key xor chunkKeys[j % 7])).toChar()
        j++
      }
      while (j < chars.size)
      strings[count++] = String(chars).intern()
      // This leaves pos on the next length-prefix character; the pos++ at the loop top then steps
      // past it to the chunk start.
      pos += chunkLength
      if (pos < length) {
        chunkLength = packed[pos].code
        continue
      }
      // Reaching the end of the second block stops the loop; reaching the end of the first
      // switches to the second block, whose first chunk length is '1'.code, which is 49.
      if (lastBlock) break
      packed = ""
      length = packed.length
      chunkLength = '1'.code
      pos = -1
      key = 93
      lastBlock = true
    }
    encodedStrings = strings
    decodedStrings = arrayOfNulls(22)
  }

  /**
   * A null id goes straight to DISABLE without consulting any source.
   */
  fun getBackendToolWindowMode(id: String?, session: ClientProjectSession): ToolWindowExtractorMode {
    val resolved = if (id == null) ToolWindowExtractorMode.DISABLE else resolveMode(id, session)
    // For a controller session, any mode that reports isUnsupported is replaced with DISABLE.
    if (session.isController && resolved.isUnsupported()) return ToolWindowExtractorMode.DISABLE
    return resolved
  }

  private fun resolveMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    // Sources are tried in order and the first one that answers wins, so a registry entry
    // overrides extractors, extension points and defaults.
    getForcedMode(id)?.let { return it }

    val vme = findViewModelExtractor(id, session)
    if (vme != null) return vme.mode

    val ep = ToolWindowExtractorEP.EP_NAME.findFirstSafe { ep -> ep.id == id }
    if (ep != null) return ep.mode

    val window = findToolWindowFactory(id)
    // A factory that is a ViewModelToolWindowFactory always yields PER_CLIENT when no earlier
    // source answered.
    if (window is ViewModelToolWindowFactory) return ToolWindowExtractorMode.PER_CLIENT

    return getDefaultMode(id, session)
  }

  private fun getDefaultMode(id: String, session: ClientProjectSession): ToolWindowExtractorMode {
    val seed = 42703189159783L
    // These fixed ids are checked before the controller split, so they get the same mode for every
    // session.
    if (decodeString(1670655859, -1670652059, seed.toInt()) == id) return ToolWindowExtractorMode.MIRROR
    if (decodeString(1670655856, 1670660204, seed.toInt()) == id) return ToolWindowExtractorMode.MIRROR
    if (decodeString(1670655857, -1670664525, seed.toInt()) == id) return ToolWindowExtractorMode.MIRROR
    if (decodeString(1670655862, 1670676108, seed.toInt()) == id) return ToolWindowExtractorMode.MIRROR
    if (decodeString(1670655863, 1670664640, seed.toInt()) == id) return ToolWindowExtractorMode.FALLBACK
    if (decodeString(1670655860, 1670666568, seed.toInt()) == id) return ToolWindowExtractorMode.DISABLE

    val appSession = session.appSession
    // Branches on the application session, not on the project session checked in
    // getBackendToolWindowMode; unmatched ids fall to PROJECTOR_STEALING here and to UNSUPPORTED
    // in the other branch.
    return if (appSession.isController) {
      when (id) {
        decodeString(1670655861, -1670660365, seed.toInt()) -> if (Registry.`is`(decodeString(1670655866, 1670675672, seed.toInt()))) ToolWindowExtractorMode.PROJECTOR_INSTANCING else ToolWindowExtractorMode.PER_CLIENT
        decodeString(1670655867, -1670651428, seed.toInt()) -> if (!Registry.`is`(decodeString(1670655864, -1670669730, seed.toInt()))) ToolWindowExtractorMode.MIRROR else ToolWindowExtractorMode.PROJECTOR_STEALING
        decodeString(1670655865, -1670644892, seed.toInt()) -> if (!BackendDebuggerHost.useLuxDebugger(appSession)) ToolWindowExtractorMode.FALLBACK else ToolWindowExtractorMode.PROJECTOR_STEALING
        else -> ToolWindowExtractorMode.PROJECTOR_STEALING
      }
    }
    else {
      when (id) {
        decodeString(1670655870, 1670663072, seed.toInt()) -> if (Registry.`is`(decodeString(1670655871, 1670655142, seed.toInt()))) ToolWindowExtractorMode.MIRROR else ToolWindowExtractorMode.UNSUPPORTED
        decodeString(1670655868, 1670671787, seed.toInt()) -> ToolWindowExtractorMode.MIRROR
        decodeString(1670655869, -1670665883, seed.toInt()) -> ToolWindowExtractorMode.PER_CLIENT
        else -> ToolWindowExtractorMode.UNSUPPORTED
      }
    }
  }

  private fun getForcedMode(id: String): ToolWindowExtractorMode? {
    val seed = 42388696139006L
    // The value is read as semicolon-separated id=MODE pairs; for example "A=MIRROR;B=PER_CLIENT"
    // gives MIRROR for id A and PER_CLIENT for id B.
    val value = Registry.stringValue(decodeString(-1663924999, 1663900860, seed.toInt()))
    if (value.isEmpty()) return null
    for (part in value.split(';')) {
      // limit = 2 keeps any further '=' inside the mode part; parts with no '=' are skipped.
      val keyValue = part.split('=', limit = 2)
      if (keyValue.size != 2) continue

      val toolWindowId = keyValue[0].trim()
      val mode = keyValue[1].trim()

      if (id != toolWindowId) continue

      try {
        // valueOf needs the exact constant name; a bad name is logged and the scan moves on, so a
        // later pair with the same id can still match.
        return ToolWindowExtractorMode.valueOf(mode)
      }
      catch (e: IllegalArgumentException) {
        Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
      }
    }
    return null
  }

  fun isSafeToolWindow(id : String): Boolean {
    val seed = 133210355097001L
    if (decodeString(-1944396365, 1944411051, seed.toInt()) == id) { return true }
    return if (decodeString(-1944396371, -1944411217, seed.toInt()) == id) { true } else { false }
  }

  fun getSupportedToolWindowsList(): String {
    val seed = 38625932864850L
    // The platform check only chooses which bundle key gets decoded and formatted.
    val isCLionOrAppCode = PlatformUtils.isCLion() || PlatformUtils.isAppCode()

    return if (isCLionOrAppCode) SplitBackendBundle.message(decodeString(-1291948717, -1291974516, seed.toInt()))
    else SplitBackendBundle.message(decodeString(-1291948718, -1291955525, seed.toInt()))
  }

  // Decodes the table entry selected by index and seed once, then serves it from the cache
  private fun decodeString(index: Int, salt: Int, seed: Int): String {
    // Only the low 16 bits form the slot, and it must fall below 22 to index both arrays.
    val slot = (index xor seed xor 0xffff8015.toInt()) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      // The shift comes from the low byte of the first stored character, so one table entry
      // governs both starting keys.
      val shift = shiftTable[chars[0].code and 0xff]
      val mixed = salt xor seed
      // Both starting keys wrap into 0..255; for example, a low byte of 10 with a shift of 70
      // gives -60, then 196.
      var even = (mixed and 0xff) - shift
      if (even < 0) {
        even += 256
      }
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor even).toChar()
          // The key rotates right by three bits within a byte (8 becomes 1, 1 becomes 32) and then
          // folds in the decoded character, so each step depends on earlier characters of the same
          // parity.
          even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
        }
      }
      // The result is interned and cached, so later calls for this slot skip decoding.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}
