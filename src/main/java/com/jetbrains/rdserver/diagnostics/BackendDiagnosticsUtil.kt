/*
 * Collects diagnostic logs on the backend and sends them to clients. collectLogsBackend can first
 * ask every other remote client for its logs through collectClientLogs and getLogsFromClient. It
 * then zips the host log directory together with those client archives, via archiveUserLogs, into
 * a temporary file. getLogsFromBackend handles a client's request: unless the requesting session
 * is the owner, it asks the host user for consent through askForLogCollection, then builds the zip
 * and starts sending it through the session's FileTransmissionService. Text literals are kept
 * masked and revealed on demand through revealString and LogDialogStrings, which cache each
 * result.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.reportProgress
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// Per-character mask of the packed string segments of this file.
private val stringSegmentMask = intArrayOf(84, 69, 37, 119, 96, 71, 107)

// Start values of the rolling xor used by [revealString], chosen by a string's first character.
private val stringKeyTable = intArrayOf(
    21, 96, 75, 91, 50, 73, 28, 230, 14, 166, 45, 164, 238, 92, 38, 141,
    196, 155, 2, 78, 159, 39, 67, 123, 62, 102, 49, 48, 211, 231, 20, 189,
    58, 156, 53, 4, 247, 61, 214, 54, 170, 100, 179, 41, 190, 109, 144, 126,
    208, 55, 72, 36, 218, 24, 120, 79, 127, 19, 107, 70, 22, 226, 98, 198,
    137, 77, 203, 111, 82, 212, 57, 68, 74, 99, 69, 86, 221, 174, 128, 165,
    153, 182, 76, 187, 103, 217, 242, 160, 241, 104, 195, 191, 147, 146, 11, 176,
    181, 143, 33, 97, 16, 13, 119, 251, 157, 131, 245, 236, 223, 42, 180, 205,
    252, 1, 227, 47, 85, 15, 168, 6, 151, 193, 199, 12, 152, 40, 192, 90,
    122, 65, 200, 52, 139, 87, 169, 206, 188, 10, 56, 150, 243, 63, 5, 172,
    60, 240, 154, 210, 138, 31, 222, 23, 161, 253, 197, 101, 26, 136, 254, 145,
    142, 25, 235, 17, 255, 95, 3, 171, 162, 8, 177, 80, 158, 183, 113, 106,
    163, 246, 213, 207, 175, 202, 115, 84, 215, 248, 51, 9, 249, 64, 133, 194,
    59, 66, 244, 116, 220, 237, 7, 94, 229, 88, 224, 125, 81, 178, 37, 132,
    216, 135, 18, 44, 140, 108, 46, 209, 148, 225, 167, 117, 184, 186, 105, 29,
    134, 118, 219, 83, 130, 110, 43, 89, 129, 114, 32, 27, 35, 30, 121, 124,
    228, 239, 149, 112, 71, 34, 201, 234, 250, 93, 0, 185, 204, 233, 232, 173
)

/**
 * Filled once at initialisation: the first call fills slots from 0 and returns the next free slot,
 * so the second call continues right after it without overwriting.
 */
private val maskedStrings = arrayOfNulls<String>(24).also {
    val next = unpackSegments("", 34, 40, stringSegmentMask, it, 0)
    unpackSegments("", 32, 44, stringSegmentMask, it, next)
}

/**
 * Parallel to maskedStrings; a slot stays null until revealPooledString first reveals it, and
 * later calls return the same interned instance.
 */
private val revealedStrings = arrayOfNulls<String>(24)

/**
 * The logger is keyed to BackendDiagnosticsHost's class, so messages from these top-level
 * functions appear under that category.
 */
private val logger = Logger.getInstance(BackendDiagnosticsHost::class.java)

/**
 * Splits [blob] into segments (the first one [firstLength] long, each further one prefixed by its length),
 * removes the character mask from each and stores them from [firstSlot] on.
 *
 * @return the slot after the last stored segment
 */
private fun unpackSegments(blob: String, firstLength: Int, blobKey: Int, mask: IntArray, into: Array<String?>, firstSlot: Int): Int {
    var slot = firstSlot
    var length = firstLength
    var start = 0
    while (true) {
        val chars = blob.substring(start, start + length).toCharArray()
        var i = 0
        do {
            // Each character is xored with blobKey combined with the mask entry for its position
            // modulo 7, so the mask repeats every seven characters.
            chars[i] = (chars[i].code xor (blobKey xor mask[i % 7])).toChar()
            i++
        } while (i < chars.size)
        into[slot++] = String(chars).intern()
        start += length
        // After a segment, the next blob character gives the next segment's length as its char
        // code and is skipped; unpacking stops once start reaches the blob's end.
        if (start >= blob.length) return slot
        length = blob[start].code
        start++
    }
}

// Decodes a pooled string with a rolling xor started from [key] and [seed]; decoded strings are cached.
private fun revealPooledString(
    pool: Array<String?>,
    cache: Array<String?>,
    keyTable: IntArray,
    indexMask: Int,
    index: Int,
    key: Int,
    seed: Int
): String {
    // The slot comes from xoring the caller's index with seed and the pool's indexMask, keeping
    // the low 16 bits; the result must fall inside the pool, or the array access throws.
    val slot = (index xor seed xor indexMask) and 0xffff
    cache[slot]?.let { return it }
    val chars = pool[slot]!!.toCharArray()
    // The first masked character's low byte selects a shift from keyTable, which is subtracted
    // from both starting key bytes below.
    val shift = keyTable[chars[0].code and 0xff]
    val mixed = key xor seed
    // Even positions start from the low byte of key xor seed, and odd positions start from the
    // byte above it. Each is reduced by shift and wrapped back into 0..255; for example, a byte of
    // 10 with a shift of 30 gives -20, which becomes 236.
    var even = (mixed and 0xff) - shift
    if (even < 0) even += 256
    var odd = ((mixed and 0xffff) ushr 8) - shift
    if (odd < 0) odd += 256
    for (i in chars.indices) {
        if (i % 2 == 0) {
            chars[i] = (chars[i].code xor even).toChar()
            // For a value in 0..255 this is a right rotation by 3 bits, xored with the character
            // just revealed. Each even position therefore depends on all earlier even ones, and
            // the odd stream evolves independently in the same way.
            even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
            chars[i] = (chars[i].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
    }
    val revealed = String(chars).intern()
    // The interned result is stored so that later reveals of the same slot skip the loop.
    cache[slot] = revealed
    return revealed
}

/**
 * Reveals from the file-level pool; each caller passes its own seed, which is the low 32 bits of a
 * Long literal.
 */
private fun revealString(index: Int, key: Int, seed: Int): String =
    revealPooledString(maskedStrings, revealedStrings, stringKeyTable, 0xfffffb21.toInt(), index, key, seed)

// Masked strings of the log access dialog, unpacked when the dialog is first needed.
private object LogDialogStrings {
    private val segmentMask = intArrayOf(72, 74, 100, 51, 5, 57, 90)

    private val keyTable = intArrayOf(
        221, 146, 94, 55, 218, 192, 250, 223, 226, 64, 173, 149, 54, 155, 151, 189,
        65, 247, 3, 153, 159, 105, 9, 166, 188, 90, 114, 240, 200, 185, 70, 148,
        138, 186, 135, 36, 29, 35, 210, 134, 96, 47, 238, 169, 132, 137, 93, 18,
        234, 45, 20, 19, 208, 136, 11, 6, 211, 195, 239, 197, 222, 92, 48, 124,
        109, 10, 89, 5, 86, 181, 141, 115, 83, 244, 77, 23, 71, 32, 178, 157,
        236, 119, 248, 14, 224, 168, 88, 143, 154, 129, 4, 179, 61, 41, 50, 59,
        232, 249, 160, 42, 99, 74, 40, 30, 49, 156, 130, 206, 209, 52, 165, 0,
        163, 193, 8, 81, 231, 170, 140, 121, 125, 183, 104, 202, 214, 126, 252, 227,
        2, 100, 139, 201, 84, 26, 43, 60, 172, 85, 251, 194, 198, 39, 46, 225,
        73, 80, 116, 44, 158, 63, 243, 228, 246, 103, 133, 245, 219, 242, 76, 241,
        212, 216, 1, 28, 113, 145, 51, 25, 120, 101, 196, 254, 229, 12, 237, 111,
        174, 56, 167, 152, 147, 180, 91, 16, 62, 106, 24, 21, 31, 34, 112, 164,
        57, 68, 123, 175, 176, 213, 161, 95, 58, 82, 15, 107, 27, 235, 38, 102,
        220, 17, 253, 87, 191, 162, 204, 33, 150, 7, 67, 187, 203, 199, 184, 217,
        118, 215, 230, 177, 22, 128, 182, 98, 108, 255, 110, 171, 37, 122, 53, 97,
        79, 205, 142, 66, 75, 207, 233, 190, 72, 131, 13, 127, 117, 144, 69, 78
    )

    // As an object, this pool is filled only when reveal is first called, which happens inside
    // askForLogCollection on the EDT.
    private val masked = arrayOfNulls<String>(4).also {
        val next = unpackSegments("", 47, 112, segmentMask, it, 0)
        unpackSegments("", 24, 46, segmentMask, it, next)
    }

    private val revealed = arrayOfNulls<String>(4)

    // Works like revealString, but with this object's own pool, cache, key table and index mask.
    fun reveal(index: Int, key: Int, seed: Int): String =
        revealPooledString(masked, revealed, keyTable, 0xffffda7d.toInt(), index, key, seed)
}

/**
 * Collects logs (including optional client logs) into a temporary zip file.
 *
 * @param [project] A project whose background progress shows the collection. If null, no background progress is shown.
 * @param [collectClientLogs] Should collection include logs from other clients or not.
 * @return File with collected logs
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
    // toInt keeps the low 32 bits of the literal; every revealString call in this function
    // combines its arguments with this seed.
    val seed = 129064051959346L.toInt()
    // Client logs are gathered first, under a cancellable progress, so the zip step below has
    // every client's result; when collectClientLogs is false, only host logs are archived.
    val userLogs = if (collectClientLogs) {
        withProgress(project, IdeBundle.message(revealString(-284684040 - 29669, 284684040 + 20616, seed)), true) {
            collectClientLogs()
        }
    }
    else emptyList()
    // The temporary file's name prefix depends on whether the host runs in unattended mode.
    val logPrefix = if (UnattendedHostManager.getInstance().isUnattendedMode)
        revealString(-284684040 - 29671, -284684040 - 21531, seed)
    else
        revealString(-284684040 - 29672, -284684040 - 28500, seed)
    val time = SimpleDateFormat(revealString(-284684040 - 29665, -284684040 - 30919, seed)).format(Date())
    // The name ends with a timestamp from the current date; the true argument asks for the file to
    // be deleted on JVM exit.
    val zippedLogsFile = FileUtil.createTempFile(
        logPrefix + revealString(-284684040 - 29666, -284684040 - 21083, seed) + time,
        revealString(-284684040 - 29667, -284684040 - 18436, seed),
        true
    )
    withProgress(project,
        IdeBundle.message(revealString(-284684040 - 29661, -284684040 - 17749, seed)),
        false
    ) {
        // Zipping runs on the IO dispatcher under a non-cancellable progress, because it reads and
        // writes files.
        withContext(Dispatchers.IO) {
            Compressor.Zip(zippedLogsFile).use { compressor ->
                val prefixGenerator = UniqueNameGenerator()
                // One generator is shared by the host log folder and all client folders, so a
                // client whose sanitised name clashes with the log directory name or with another
                // client gets a distinct folder inside the zip.
                compressor.addDirectory(prefixGenerator.generateUniqueName(PathManager.getLogDir().fileName.toString()), PathManager.getLogDir())
                archiveUserLogs(userLogs, prefixGenerator, compressor)
            }
        }
    }
    // The caller owns the returned file; getLogsFromBackend deletes it once transmission ends.
    return zippedLogsFile
}

// Runs [action] under a background progress of [project], or in a plain scope when there is no project.
private suspend fun <T> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
    // With a project, the action runs under its background progress; otherwise it runs in a plain
    // coroutineScope and the title and cancellable flag are unused.
    return if (project != null) {
        withBackgroundProgress(project, title, cancellable, action)
    }
    else coroutineScope(block = action)
}

/**
 * In the triples built by collectClientLogs, either the file is set and the error is null, or the
 * file is null and the error holds the exception message, which may itself be null.
 */
internal fun archiveUserLogs(
    userLogs: List<Triple<File?, String, String?>>,
    prefixGenerator: UniqueNameGenerator,
    compressor: Compressor.Zip
) {
    val seed = 80077298017468L.toInt()
    for ((clientLog, clientPrefix, error) in userLogs) {
        val prefix = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(clientPrefix))
        if (clientLog != null) {
            // The client's zip is merged under its unique prefix and its temporary path is then
            // deleted, so the file must not be used after this call.
            compressor.addAllFromZip(clientLog.toPath(), prefix)
            clientLog.toPath().deleteTempDirectory()
        }
        // A failed client is logged as an error naming it, but the loop continues, so the
        // remaining clients are still archived.
        error?.let {
            logger.error(revealString(-1927777560 + 27819, 1927777560 - 9290, seed) + clientPrefix +
                         revealString(-1927777560 + 27818, 1927777560 - 7489, seed) + it)
        }
    }
}

/**
 * Reads entries from the project fingerprint file through FingerprintJsonManager and keeps only
 * each entry's fingerprint value, in order.
 */
fun getFingerprints(): FingerprintsData {
    val fingerprintsData = FingerprintJsonManager()
    val fingerprintFile = fingerprintsData.projectFingerprintFilePath
    return fingerprintsData.getFingerprints(fingerprintFile, true).map { it.fingerprint }.let(::FingerprintsData)
}

/**
 * Returns null when consent is refused or any step throws. Otherwise it returns the request's name
 * and uuid while the file transfer continues asynchronously.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session : ClientAppSession): LogFileData? {
    val seed = 69670928262986L.toInt()
    logger.info(revealString(2031191790 + 21901, -2031191790 - 24171, seed))
    val clientDescription = session.name
    if(!askForLogCollection(projectId, session, clientDescription)) return null
    return try {
        // A null projectId gives a null project, so collection then runs without background
        // progress.
        val projectBackend = projectId?.toProject()
        val result = collectLogsBackend(projectBackend, true)

        // The transmission service is looked up on the EDT.
        val transmissionHost = withContext(Dispatchers.EDT) {
            session.getService(FileTransmissionService::class.java)
        }
        // A fresh random UUID identifies this transfer; the same name and uuid are returned in
        // LogFileData so the client can match the incoming file.
        val request = FileTransmissionRequest(revealString(2031191790 + 21900, 2031191790 + 29868, seed), UUID.randomUUID())
        // handleAsync runs after both success and failure, so the temporary zip is deleted in
        // either case; this function does not wait for it.
        transmissionHost.sendFileAsync(result,request).handleAsync {
                _,
                _ ->
                result.toPath().deleteTempDirectory()
            }
        LogFileData(request.name, request.uuid)
    }
    catch (throwable: Throwable) {
        // Any failure during collection or sending is only logged as a warning, and null is
        // returned.
        logger.warn(revealString(2031191790 + 21898, 2031191790 + 24316, seed), throwable)
        null
    }
}

private suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean {
    // The owner session is approved without a dialog; for any other session, the host user must
    // click OK.
    if (session.isOwner) return true

    // The dialog runs on the EDT with the local client id as context, so it belongs to the local
    // client rather than to the requesting remote session.
    return withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
        // Any answer other than OK, including closing the dialog, counts as refusal.
        val detachApproved = writeIntentReadAction {
            val seed = 123232303697712L.toInt()
            val selectedProject = projectId?.toProject()
            Messages.showOkCancelDialog(
                selectedProject,
                SplitBackendBundle.message(
                    LogDialogStrings.reveal(-1102036560 - 11364, 1102036560 + 13516, seed),
                    clientDescription,
                    PathManager.getLogPath()
                ),
                PlatformSplitBundle.message(LogDialogStrings.reveal(-1102036560 - 11361, 1102036560 + 2969, seed)),
                SplitBackendBundle.message(LogDialogStrings.reveal(-1102036560 - 11362, 1102036560 + 5331, seed)),
                CommonBundle.getCancelButtonText(),
                Messages.getWarningIcon()
            ) == Messages.OK
        }
        return@withContext detachApproved
    }
}

/**
 * Gathers remote project sessions from every project of the current session and drops those of the
 * current client, which is excluded only when it is itself remote. It then reduces them to
 * distinct app sessions, so a client with two open projects is asked once.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
    val currentSession = ClientSessionsUtil.getCurrentSession(application)
    val currentClientId = if (currentSession.isRemote) currentSession.clientId else null
    val otherClients = currentSession.projectSessions.fold(ArrayList<ClientProjectSession>()) { acc, session ->
        acc.addAll(ClientSessionsManager.getProjectSessions(session.project, ClientKind.REMOTE))
        acc
    }.filter { it.clientId != currentClientId } // skip the current client
     .map { it.appSession }
     .distinct()

    // Clients are fetched concurrently, each counting as one progress step. A failure is caught as
    // a triple with a null file and the exception message, so one client's failure does not stop
    // the others.
    return reportProgress(otherClients.size) { reporter ->
        otherClients.mapConcurrent { clientSession ->
            reporter.itemStep {
                try {
                    Triple<File?, String, String?>(getLogsFromClient(clientSession), clientSession.name, null)
                }
                catch (t: Throwable) {
                    Triple<File?, String, String?>(null, clientSession.name, t.message)
                }
            }
        }
    }.toList()
}

/**
 * Collects logs from single client session.
 *
 * If the client provides no log, then [LogTransmissionException] will be thrown and no file will be returned.
 *
 * @param session A client session to collect logs from
 * @return a file with logs
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File {
    val seed = 25065479550298L.toInt()
    val diagnosticsHost = BackendDiagnosticsHost.getInstance(session)
    val clientName = session.name
    // getLog returns null when the client provides no log; that becomes a
    // LogTransmissionException, which collectClientLogs records as that client's error.
    val request = diagnosticsHost.getLog()
                  ?: throw LogTransmissionException(revealString(-50461950 + 52076, -50461950 + 41620, seed))
    return indeterminateStep(IdeBundle.message(revealString(-50461950 + 52075, 50461950 - 42970, seed))) {
        // The call waits for receiveFileAsync's future under an indeterminate progress step;
        // archiveUserLogs later merges and deletes the returned file.
        session.getService(FileTransmissionService::class.java).receiveFileAsync(request, clientName).await()
    }
}
