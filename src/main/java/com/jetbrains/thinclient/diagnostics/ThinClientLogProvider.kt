/*
 * Gathers extra log directories for a log uploader and sorts them into two labelled entries:
 * session folders tied to the current project and all the others. The method first finds the log
 * root, then asks the project model for fingerprints with a time limit. It then reads each session
 * folder's sessions file and compares fingerprints. Its labels and folder pattern come from
 * decodeString, which decodes packed constants from the companion's tables on first use and caches
 * them.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.model.ProjectModels
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.io.resolve
import kotlin.time.Duration.Companion.seconds

private val LOG = logger<ThinClientLogProvider>()

/**
 * Splits the session log directories into those whose sessions match the host's fingerprints and the rest.
 */
class ThinClientLogProvider : LogProvider {
    override fun getAdditionalLogFiles(project: Project?): List<LogProvider.LogsEntry> {
        // Every decodeString call below shares this key; toInt keeps only the low 32 bits of the
        // literal.
        val stringKey = 8148794449998L.toInt()
        val thisLogDir = PathManager.getLogDir()
        // The same pattern tests the current log folder's name here and each subfolder of the root
        // below.
        val logDirRegex = Regex(decodeString(1241495040 + 8666, -1241495040 - -568, stringKey))
        val thisDirMatch = logDirRegex.matches(thisLogDir.name)

        // If the current log folder is itself a session folder, its parent is the root to scan.
        // Otherwise the current folder is the root and no current session is known.
        val (currentSessionLogDir, rootLogDir) = if (thisDirMatch) {
            thisLogDir to (thisLogDir.parent)
        } else {
            null to thisLogDir
        }

        try {
            // This list is null when there is no project, when the call does not finish within
            // GET_FINGERPRINTS_TIMEOUT seconds, or when the result is null. The matching step
            // below then falls back to comparing folder names.
            val clientFingerprints: List<String>? = project?.let { currentProject ->
                runBlockingCancellable {
                    // withTimeoutOrNull cancels the suspending request and yields null instead of
                    // throwing when time runs out. runBlockingCancellable blocks this thread until
                    // then.
                    withTimeoutOrNull(GET_FINGERPRINTS_TIMEOUT.seconds) {
                        ProjectModels.modelRoot(currentProject).codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
                    }
                }
            }?.fingerprints

            // If the root cannot be listed, the method returns a single entry holding the root
            // itself and does not split anything.
            val matchingDirectories = mutableListOf<Path>()
            val otherDirectories = mutableListOf<Path>()

            (rootLogDir.toFile().listFiles()?.toList() ?: return listOf(
                LogProvider.LogsEntry(
                    "",
                    listOf(rootLogDir),
                ),
            )).forEach { sessionLogDir ->
                if (sessionLogDir.isDirectory && logDirRegex.matches(sessionLogDir.name)) {
                    // A session folder without a sessions file gets an empty fingerprint list, so
                    // it can only match by name.
                    val sessionsJson = sessionLogDir.resolve(FingerprintJsonManager.SESSIONS_JSON)
                    val folderFingerprints = if (sessionsJson.exists()) {
                        FingerprintJsonManager().getFingerprints(sessionsJson.toPath(), false)
                    } else {
                        listOf()
                    }

                    // A folder is selected when any of its fingerprints is in the project's list.
                    // If that list is null, the folder is selected only when its name equals the
                    // current session folder's name. Example: with no project open, only the
                    // folder this process is logging to is selected.
                    if (hasMatchingFp(folderFingerprints, clientFingerprints) || (clientFingerprints == null && sessionLogDir.name == currentSessionLogDir?.name)) {
                        matchingDirectories.add(sessionLogDir.toPath())
                    } else {
                        otherDirectories.add(sessionLogDir.toPath())
                    }
                }
            }

            // Both entries are returned even when their lists are empty.
            val selectedEntry = LogProvider.LogsEntry(decodeString(1241495040 + 8664, -1241495040 - 7878, stringKey), matchingDirectories)
            val hostLogsEntry = LogProvider.LogsEntry(decodeString(1241495040 + 8665, 1241495040 - 11897, stringKey), otherDirectories)

            return listOf(selectedEntry, hostLogsEntry)
        } catch (e: Exception) {
            // Any failure from the model call, the file reads or decoding is logged, and no extra
            // logs are added.
            LOG.error(decodeString(1241495040 + 8670, 1241495040 - 137, stringKey), e)
            return emptyList()
        }
    }

    // Returns true as soon as one Fingerprint's string is found in the string list. It returns
    // false for a null or empty list.
    private fun hasMatchingFp(clientFingerprints: List<Fingerprint>, hostFingerprints: List<String>?): Boolean {
        if (hostFingerprints.isNullOrEmpty()) {
            return false
        }

        clientFingerprints.forEach { fingerprint ->
            if (fingerprint.fingerprint in hostFingerprints) {
                return true
            }
        }

        return false
    }

    companion object {
        /**
         * Limit, in seconds, on waiting for the project's fingerprints.
         */
        const val GET_FINGERPRINTS_TIMEOUT: Int = 10 // secs

        /**
         * unpackStrings applies these values in turn by character index modulo 7.
         */
        private val CHUNK_MASKS = intArrayOf(33, 13, 82, 3, 104, 109, 121)

        /**
         * This has 256 entries, indexed by the low byte of an encoded string's first character,
         * and gives the starting shift for both key streams in decodeString.
         */
        private val KEY_SUBSTITUTION = intArrayOf(
            128, 252, 244, 1, 17, 126, 107, 2, 213, 221, 147, 92, 10, 232, 111, 238,
            141, 82, 58, 176, 34, 72, 14, 165, 169, 18, 48, 253, 230, 222, 91, 44,
            123, 39, 133, 100, 51, 187, 54, 217, 120, 95, 23, 22, 241, 136, 171, 192,
            197, 6, 46, 90, 188, 162, 163, 175, 224, 135, 4, 223, 144, 19, 247, 239,
            30, 63, 8, 205, 242, 68, 33, 43, 78, 9, 211, 36, 235, 186, 108, 150,
            119, 237, 83, 228, 208, 254, 50, 103, 209, 214, 102, 193, 24, 64, 184, 96,
            70, 167, 80, 178, 66, 236, 157, 85, 94, 74, 65, 59, 69, 255, 180, 183,
            13, 151, 37, 231, 229, 45, 233, 146, 62, 81, 109, 88, 55, 75, 53, 234,
            206, 130, 38, 143, 134, 189, 121, 113, 218, 28, 181, 138, 60, 101, 225, 179,
            251, 207, 152, 131, 21, 182, 172, 195, 56, 29, 250, 26, 97, 27, 194, 117,
            115, 216, 116, 76, 190, 243, 118, 129, 154, 25, 114, 191, 20, 104, 47, 249,
            158, 199, 127, 246, 71, 202, 145, 32, 160, 155, 67, 139, 185, 200, 73, 86,
            153, 215, 149, 219, 84, 31, 79, 122, 98, 42, 61, 87, 226, 40, 240, 196,
            77, 112, 110, 89, 125, 16, 177, 12, 3, 203, 142, 170, 99, 212, 201, 248,
            227, 5, 161, 49, 105, 0, 164, 57, 148, 173, 41, 52, 245, 106, 198, 137,
            124, 93, 7, 166, 11, 174, 140, 156, 204, 132, 35, 220, 159, 168, 210, 15,
        )

        /**
         * This is built once when the companion initialises. It must stay below CHUNK_MASKS,
         * because properties initialise in order and unpackStrings reads that array.
         */
        private val encodedStrings: Array<String?> = unpackStrings()

        /**
         * This cache has one slot per entry of encodedStrings.
         */
        private val decodedStrings = arrayOfNulls<String>(5)

        // Splits the packed string data into length-prefixed chunks and unmasks each of them.
        private fun unpackStrings(): Array<String?> {
            val table = arrayOfNulls<String>(5)
            var count = 0
            // Each triple is packed data, the length of its first chunk and a key.
            for ((data, firstLength, key) in listOf(Triple("", 53, 67), Triple("", 5, 53))) {
                var length = firstLength
                var position = -1
                while (true) {
                    // Skips the length character that precedes each chunk after the first.
                    // Example: with a first length of 53, chunk one covers positions 0 to 52,
                    // position 53 holds the next length, and chunk two starts at 54.
                    position++
                    val chars = data.substring(position, position + length).toCharArray()
                    for (index in chars.indices) {
                        chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
                    }
                    table[count++] = String(chars).intern()
                    position += length
                    if (position >= data.length) {
                        break
                    }
                    length = data[position].code
                }
            }
            return table
        }

        // Decodes one of the packed string constants on first use and caches it.
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Maps the id to a slot in both tables, so each decoded string is computed once and
            // then served from the cache.
            val index = (id xor key xor 0x7794) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                val shift = KEY_SUBSTITUTION[chars[0].code and 0xff]
                val mixed = seed xor key
                // The low and second bytes of seed xor key, each minus the shift and wrapped into
                // 0..255, start the two streams. Example: a byte of 10 with a shift of 20 gives
                // 246.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Even and odd positions use separate streams. Each stream is rotated
                        // right by three bits within a byte and mixed with the character just
                        // decoded, so every character depends on all earlier ones in its stream.
                        evenKey = ((evenKey ushr 3) or (evenKey shl 5) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3) or (oddKey shl 5) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
