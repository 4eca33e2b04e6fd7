/*
 * Runs one simulated file transfer in either direction and wraps each phase in a background
 * progress task whose title is a bundle message. Front-to-back generates a zero-filled temp file,
 * starts an asynchronous send, tells the simulation API to launch the transfer, waits for the
 * send, then deletes the file, even when a step fails. Back-to-front launches the remote side
 * first, then downloads the first remote file that matches the request and deletes the local copy.
 * The bundle keys come from decryptString, which reads a table built once when the file loads and
 * caches each decoded entry.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.demo.FileTransferSimulationApi
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * Only the low 32 bits are used, because every call passes STRING_KEY.toInt().
 */
private const val STRING_KEY = 13099180986364L

internal suspend fun FrontendFileTransferSimulationLaunchTransfer(
    front2Back: Boolean,
    project: Project,
    fileTransmissionService: ThinClientFileTransmission,
    request: FileTransmissionRequest,
    fileName: String,
    fileSize: Long
) {
    if (front2Back) {
        // Generation runs before the try block, so the file exists by the time any cleanup can be
        // needed.
        val file: File = withBackgroundProgress(
            project,
            PlatformFrontendSplitBundle.message(decryptString(469230600 + 30755, -469230600 - 9364, STRING_KEY.toInt())),
            cancellable = false
        ) { createTransferFile(fileSize) }

        try {
            // The send starts before launchTransfer, so the simulation is notified while the
            // future is still pending.
            val completableFuture = fileTransmissionService.sendFileAsync(file, request)

            val api = FileTransferSimulationApi.getInstance()
            api.launchTransfer(true, fileName, fileSize)

            // This is the only front-to-back phase the user can cancel, and its outcome depends on
            // how awaitFuture reacts.
            withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(469230600 + 30754, -469230600 - 14671, STRING_KEY.toInt())),
                cancellable = true
            ) { awaitFuture(completableFuture) }
        } catch (e: Throwable) {
            // Catching Throwable also covers cancellation. The file is deleted first and the
            // original error is then rethrown, so the caller still sees the failure.
            withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(469230600 + 30752, -469230600 - 25685, STRING_KEY.toInt())),
                cancellable = false
            ) { cleanUpFile(file) }
            throw e
        }

        // On the success path this is the only cleanup, so each run deletes the file once.
        withBackgroundProgress(
            project,
            PlatformFrontendSplitBundle.message(decryptString(469230600 + 30753, -469230600 - 13889, STRING_KEY.toInt())),
            cancellable = false
        ) { cleanUpFile(file) }
    } else {
        // The remote transfer is launched before the download starts, so the backend is already
        // acting before the files are listed.
        withBackgroundProgress(
            project,
            PlatformFrontendSplitBundle.message(decryptString(469230600 + 30759, -469230600 - 18464, STRING_KEY.toInt())),
            cancellable = false
        ) { launchRemote(fileName, fileSize) }

        // The download is cancellable, and on cancellation no cleanup step runs here.
        val file: File? = withBackgroundProgress(
            project,
            PlatformFrontendSplitBundle.message(decryptString(469230600 + 30758, 469230600 + (-31998).toChar().code, STRING_KEY.toInt())),
            cancellable = true
        ) { createTransferFile(fileTransmissionService, request) }

        if (file != null) {
            withBackgroundProgress(
                project,
                PlatformFrontendSplitBundle.message(decryptString(469230600 + 30752, -469230600 - 25685, STRING_KEY.toInt())),
                cancellable = false
            ) { cleanUpFile(file) }
        }
    }
}

//<editor-fold desc="Helpers">

private fun createTransferFile(fileSize: Long): File {
    // The third argument asks FileUtil to delete the file on JVM exit as well, as a backstop to
    // cleanUpFile.
    val tempFile = com.intellij.openapi.util.io.FileUtil.createTempFile("frontend", "generated", true)
    // A single 1 MiB buffer of zeros is reused for every write.
    val buf = ByteArray(1024 * 1024) { 0 }
    tempFile.outputStream().use { os ->
        var remaining = fileSize
        while (remaining > 0) {
            // For a size of 2,621,440 the loop writes 1,048,576 bytes, then 1,048,576, then
            // 524,288. A size of zero or less leaves the file empty.
            val count = minOf(remaining, buf.size.toLong()).toInt()
            os.write(buf, 0, count)
            remaining -= count
        }
    }
    return tempFile
}

/**
 * An empty listing fails check with an IllegalStateException. Only the first listed file is
 * downloaded, and the wait times out after 10 minutes. The first returned name is resolved against
 * receiveTo and then normalized.
 */
private fun createTransferFile(service: ThinClientFileTransmission, request: FileTransmissionRequest): File? {
    val files = service.listFiles(request.remoteFolder, request.pattern?.let { Regex(it) })
    check(files.isNotEmpty()) { "Did not find files in '${request.remoteFolder}' using pattern '${request.pattern}'" }
    return File(
        request.receiveTo,
        service.downloadFile(
            files.first(),
            request.receiveTo,
            null
        ).get(10, TimeUnit.MINUTES).first()
    ).normalize()
}

/**
 * Blocks the calling thread until the send finishes. A failed send surfaces as an
 * ExecutionException.
 */
private fun awaitFuture(future: CompletableFuture<*>) {
    future.get()
}

private fun cleanUpFile(file: File) {
    // The boolean result of delete is ignored, so a file that cannot be deleted goes unreported.
    file.delete()
}

/**
 * false marks the back-to-front direction for the simulation API.
 */
private suspend fun launchRemote(fileName: String, fileSize: Long) {
    val api = FileTransferSimulationApi.getInstance()
    api.launchTransfer(false, fileName, fileSize)
}

//</editor-fold>

//<editor-fold desc="String constants">

// Seed table indexed by the low byte of an encoded string's first char.
private val STRING_SEEDS = intArrayOf(
    55, 31, 157, 199, 197, 140, 147, 219, 200, 21,
    69, 195, 65, 129, 235, 222, 136, 99, 252, 64,
    191, 100, 152, 132, 150, 11, 155, 236, 62, 131,
    82, 209, 214, 204, 243, 24, 66, 230, 139, 76,
    148, 194, 6, 46, 68, 15, 210, 154, 87, 208,
    211, 111, 233, 23, 116, 220, 84, 85, 163, 9,
    206, 234, 207, 106, 98, 202, 38, 80, 18, 57,
    184, 253, 123, 245, 237, 35, 59, 158, 118, 112,
    166, 75, 19, 244, 43, 164, 226, 218, 134, 160,
    239, 250, 238, 96, 125, 14, 20, 77, 178, 104,
    227, 49, 37, 81, 144, 95, 63, 34, 115, 27,
    33, 165, 93, 249, 151, 26, 172, 229, 61, 3,
    30, 41, 114, 223, 183, 181, 78, 122, 94, 254,
    102, 190, 97, 120, 54, 241, 10, 203, 124, 171,
    177, 175, 212, 70, 174, 162, 246, 50, 12, 45,
    225, 39, 119, 73, 198, 205, 180, 128, 185, 121,
    74, 216, 186, 67, 228, 110, 156, 169, 79, 36,
    189, 58, 22, 5, 4, 56, 113, 247, 126, 25,
    231, 130, 159, 40, 192, 133, 248, 138, 89, 72,
    135, 1, 242, 60, 71, 48, 7, 215, 153, 176,
    251, 86, 142, 255, 108, 101, 44, 0, 105, 109,
    161, 217, 8, 187, 16, 170, 167, 143, 91, 145,
    182, 224, 141, 196, 42, 240, 52, 127, 146, 2,
    213, 51, 13, 28, 83, 188, 117, 29, 193, 90,
    221, 107, 149, 173, 53, 92, 232, 201, 88, 17,
    168, 103, 32, 137, 47, 179
)

/**
 * Property initializers run in declaration order, so STRING_SEEDS is ready before any decoding can
 * happen.
 */
private val encryptedStrings: Array<String?> = loadEncryptedStrings()
/**
 * Holds one cache slot per entry in encryptedStrings, and both arrays have 7 slots.
 */
private val decryptedStrings: Array<String?> = arrayOfNulls(7)

// Unpacks the encoded string table: two segments of length-prefixed chunks, each xor-ed with its own key.
private fun loadEncryptedStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(7)
    val chunkKeys = intArrayOf(104, 81, 120, 124, 56, 56, 87)
    var count = 0
    // The first chunk's length is passed in. Each later length is read from the char that follows
    // the previous chunk, and position then skips past that char.
    fun readSegment(data: String, firstLength: Int, segmentKey: Int) {
        var length = firstLength
        var position = -1
        while (true) {
            position++
            val chars = data.substring(position, position + length).toCharArray()
            var index = 0
            do {
                // index starts again at 0 for every chunk, so the chunkKeys cycle restarts at each
                // chunk.
                chars[index] = (chars[index].code xor (segmentKey xor chunkKeys[index % 7])).toChar()
                index++
            } while (index < chars.size)
            strings[count++] = String(chars).intern()
            position += length
            if (position >= data.length) return
            length = data[position].code
        }
    }
    readSegment("", 32, 108)
    readSegment("", 35, 12)
    return strings
}

// Decodes an encoded string constant and caches the result.
private fun decryptString(id: Int, seed: Int, key: Int): String {
    // The 16-bit mask keeps the index non-negative, but it must also fall in 0..6 to address the
    // arrays.
    val index = (id xor key xor 0xffffd3d7.toInt()) and 0xffff
    if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the first encoded char selects the seed, so each string carries its own
        // seed selector.
        val tableSeed = STRING_SEEDS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Values below 0 wrap into 0..255. For example, a low byte of 10 and a seed of 55 give
        // -45, which becomes 211.
        var evenKey = (mixed and 0xff) - tableSeed
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - tableSeed
        if (oddKey < 0) {
            oddKey += 256
        }
        for (position in chars.indices) {
            if (position % 2 == 0) {
                chars[position] = (chars[position].code xor evenKey).toChar()
                // The key is rotated right by 3 within 8 bits and mixed with the just-decoded
                // char, so decoding must proceed in order from position 0.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
            } else {
                chars[position] = (chars[position].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
            }
        }
        // Later calls with the same index return this cached string without decoding it again.
        decryptedStrings[index] = String(chars).intern()
    }
    return decryptedStrings[index]!!
}

//</editor-fold>
