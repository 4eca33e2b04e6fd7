/*
 * Maps a dialog name from an external command line to an IDE step: it opens the full settings
 * dialog or the plugin configurable for the default project, or hands a decoded action string to
 * starter.invokeAction. The names it accepts, the action strings and the message keys are kept
 * encoded. unpackStrings splits packed blobs into a 15-slot table when the file's properties are
 * initialised, and decryptString decodes one entry the first time it is asked for and caches it. A
 * null or unknown name shows an error dialog and returns a CliResult with code 1.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.getApplication

/**
 * toInt keeps only the low 32 bits of the Long literal, and that Int is the key every
 * decryptString call passes.
 */
private val STRING_KEY = 14855204935482L.toInt()

// Per-position masks applied while unpacking the packed string blobs
private val CHUNK_MASKS = intArrayOf(120, 87, 77, 103, 56, 115, 118)

// Substitution table indexed by the first character of an encoded entry
private val KEY_SHUFFLE = intArrayOf(
    161, 105, 3, 82, 207, 46, 60, 73, 200, 246, 68, 137, 224, 218, 217, 136,
    20, 194, 120, 52, 220, 29, 87, 33, 233, 128, 121, 4, 70, 193, 65, 74,
    203, 152, 171, 41, 2, 131, 67, 108, 219, 110, 93, 64, 37, 244, 234, 5,
    91, 119, 180, 154, 213, 184, 199, 163, 133, 173, 236, 229, 146, 36, 157, 23,
    201, 62, 123, 214, 12, 66, 15, 142, 122, 79, 190, 253, 202, 111, 132, 196,
    240, 249, 230, 27, 11, 192, 195, 206, 21, 243, 109, 42, 188, 99, 245, 58,
    94, 80, 24, 248, 238, 159, 88, 156, 160, 135, 78, 140, 168, 205, 186, 43,
    237, 125, 216, 155, 113, 28, 104, 76, 26, 98, 172, 139, 40, 1, 239, 84,
    19, 38, 16, 185, 85, 25, 59, 77, 39, 53, 48, 164, 210, 223, 102, 176,
    34, 181, 14, 226, 22, 6, 138, 228, 0, 147, 9, 47, 221, 49, 222, 7,
    63, 112, 158, 178, 8, 44, 89, 32, 182, 35, 198, 177, 31, 232, 162, 204,
    150, 212, 90, 83, 189, 86, 51, 208, 54, 241, 55, 242, 174, 56, 72, 144,
    225, 231, 69, 117, 61, 118, 124, 235, 197, 141, 255, 227, 134, 143, 100, 92,
    50, 183, 126, 57, 103, 148, 81, 115, 153, 209, 13, 127, 10, 167, 145, 129,
    107, 175, 252, 96, 17, 114, 215, 18, 191, 101, 211, 254, 170, 149, 97, 71,
    130, 166, 247, 179, 250, 151, 116, 169, 187, 75, 45, 165, 106, 251, 30, 95
)

// Encoded string table, unpacked once; entries are decoded lazily by decryptString
private val encryptedStrings: Array<String?> = unpackStrings()
/**
 * Holds one cached result per index of encryptedStrings, so it has the same 15 slots; a null slot
 * means that entry has not been decoded yet.
 */
private val decryptedStrings = arrayOfNulls<String>(15)

private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(15)
    var count = 0
    // The blobs are read in this order and share the count cursor, so entries from the second blob
    // follow the first one's in the table.
    unpackBlob("", 8, 104) { strings[count++] = it }
    unpackBlob("", 2, 68) { strings[count++] = it }
    return strings
}

// A blob is a sequence of entries, each preceded by its length character except the first
private inline fun unpackBlob(blob: String, firstLength: Int, key: Int, sink: (String) -> Unit) {
    var pos = 0
    var length = firstLength
    while (true) {
        sink(decodeChunk(blob.substring(pos, pos + length), key))
        pos += length
        if (pos >= blob.length) break
        // The length prefix is read as a raw char code, so a single entry can be up to 65535 chars
        // long.
        length = blob[pos].code
        pos++
    }
}

private fun decodeChunk(chunk: String, key: Int): String {
    val chars = chunk.toCharArray()
    var i = 0
    do {
        // The mask cycles every 7 chars, so i = 8 uses CHUNK_MASKS[1]. It is combined with the
        // per-blob key before the XOR.
        chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
        i++
    } while (i < chars.size)
    // Interning makes equal decoded strings share one instance.
    return String(chars).intern()
}

private fun decryptString(id: Int, seed: Int, key: Int): String {
    // The id is XORed with the key and a constant, then cut to 16 bits, to give the table index.
    val index = (id xor key xor 0x7a84) and 0xffff
    if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first encoded char, cut to a byte, selects the shift that both running keys start
        // from.
        val shift = KEY_SHUFFLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the shift can go below zero and is wrapped back into 0..255. For example, a
        // low byte of 10 and a shift of 200 give -190, which becomes 66.
        var even = (mixed and 0xff) - shift
        if (even < 0) {
            even += 256
        }
        // The odd key starts from the second byte of seed xor key, while the even key above starts
        // from the low byte.
        var odd = ((mixed and 0xffff) ushr 8) - shift
        if (odd < 0) {
            odd += 256
        }
        for (i in chars.indices) {
            if (i % 2 == 0) {
                chars[i] = (chars[i].code xor even).toChar()
                // Each key rotates right by 3 within a byte and then mixes in the char just
                // decoded. For example, 0x81 rotates to 0x30 before the XOR, so every output
                // depends on the chars before it at the same parity.
                even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
            }
            else {
                chars[i] = (chars[i].code xor odd).toChar()
                odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
            }
        }
        decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
}

/**
 * The when compares requestedDialog with each decoded label in turn, and the first match wins. A
 * null name matches no label and falls through to else.
 */
internal suspend fun processExternalCommandLine2(requestedDialog: String?, starter: ShowDialogStarter): CliResult {
    when (requestedDialog) {
        decryptString(-1086919234, 1086937038, STRING_KEY) -> {
            val application = getApplication()
            // The default project is used here rather than any open project.
            val p = application.serviceAsync<ProjectManager>().defaultProject
            ShowSettingsUtil.getInstance().showSettingsDialog(p, *ShowSettingsUtilImpl.getConfigurableGroups(p, true))
            return CliResult.OK
        }
        decryptString(-1086919236, 1086925268, STRING_KEY) -> {
            starter.invokeAction(decryptString(-1086919239, 1086941108, STRING_KEY))
            return CliResult.OK
        }
        decryptString(-1086919235, 1086933882, STRING_KEY) -> {
            starter.invokeAction(decryptString(-1086919242, 1086942732, STRING_KEY))
            return CliResult.OK
        }
        decryptString(-1086919233, -1086935791, STRING_KEY) -> {
            val application = getApplication()
            val p = application.serviceAsync<ProjectManager>().defaultProject
            val pluginManagerConfigurable = PluginManagerConfigurable()
            try {
                ShowSettingsUtil.getInstance().editConfigurable(p, pluginManagerConfigurable)
            }
            finally {
                // The finally block releases the configurable's UI resources even when
                // editConfigurable throws.
                pluginManagerConfigurable.disposeUIResources()
            }
            return CliResult.OK
        }
        decryptString(-1086919238, -1086937474, STRING_KEY) -> {
            starter.invokeAction(decryptString(-1086919241, 1086946972, STRING_KEY))
            return CliResult.OK
        }
        else -> {
            val message = CodeWithMeUnattendedHostBundle.message(decryptString(-1086919244, -1086946269, STRING_KEY),
                                                                 requestedDialog ?: decryptString(-1086919243, -1086934520, STRING_KEY))
            Messages.showErrorDialog(message, CommonBundle.message(decryptString(-1086919246, 1086922968, STRING_KEY)))
            // The same text shown in the dialog is returned with exit code 1.
            return CliResult(1, message)
        }
    }
}
