/*
 * Starts a lobby server, or requests a session join link and writes it to a file, when a project
 * opens, with both modes chosen by system properties. `execute` reads three properties whose
 * names, like its log and error texts, come from `decodeString`. The companion fills
 * `encodedStrings` once via `readEncodedChunks` when the class initializes, and `decodeString`
 * caches each result in `decodedStrings` by index. The flag `initiatedListening` is shared across
 * all projects, so only the first open after the availability check does any work. Any `Throwable`
 * raised inside the `try` is logged and never propagated.
 */
package com.intellij.cwm.plugin.internal

import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.license.LobbyServer
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import kotlinx.coroutines.flow.first
import kotlin.io.path.exists
import kotlin.io.path.writeText
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.StandardCopyOption
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class RdServerOnProjectOpen : ProjectActivity {
  override suspend fun execute(project: Project) {
    // `toInt` keeps only the low 32 bits of the literal; every `decodeString` call below passes
    // this value with its id and key.
    val seed = 128093955479776L.toInt()
    try {
      // This check comes before the flag is set, so a call that returns here does not use up the
      // one-time start.
      if (!CodeWithMeAvailabilityService.isAvailable) return

      // `getAndSet` returns the old value atomically, so of any concurrent project openings only
      // the first sees false and continues.
      if(initiatedListening.getAndSet(true)) return

      //setup logger for rd-server
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)

      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      // The port is null if the property is absent or not an integer, since `toIntOrNull` returns
      // null instead of throwing.
      val port = System.getProperty(decodeString(850838150, -850850061, seed))?.toIntOrNull()
      val host = System.getProperty(decodeString(850838151, 850842857, seed))
      val createJoinLinkFileAt = System.getProperty(decodeString(850838148, -850850075, seed))?.let { Path.of(it).toAbsolutePath() }

      // `check` throws `IllegalStateException` when both a port and a link file are given; the
      // outer catch logs it, so neither mode runs.
      check(port == null || createJoinLinkFileAt == null) { decodeString(850838149, -850828761, seed) }

      if (port != null) {
        logger.info(decodeString(850838146, 850839681, seed) + port + decodeString(850838147, -850834542, seed) + host)
        // When the interface property is absent, a decoded default host is used.
        LobbyServer.getInstance(project).initializeServer(host ?: decodeString(850838144, 850829605, seed), port)
      }

      if (createJoinLinkFileAt != null) {
        logger.info(decodeString(850838145, 850843437, seed) + createJoinLinkFileAt)
        if (createJoinLinkFileAt.exists()) {
          logger.info(createJoinLinkFileAt.toString() + decodeString(850838158, -850853265, seed))
          // move the existing file onto a fresh temp file and delete that one
          val temp = Files.createTempFile(createJoinLinkFileAt.parent, "", decodeString(850838159, -850852532, seed)).toAbsolutePath()
          // `REPLACE_EXISTING` is required because `createTempFile` already created the target;
          // without it the move would fail.
          Files.move(createJoinLinkFileAt, temp, StandardCopyOption.REPLACE_EXISTING)
          logger.info(decodeString(850838154, -850848215, seed) + createJoinLinkFileAt + decodeString(850838155, -850832115, seed) + temp)
          // Deleting the moved file removes the old link, leaving the path free for `writeText`
          // below.
          Files.delete(temp)
          logger.info(decodeString(850838152, 850831955, seed) + temp)
        }

        // Suspends until the settings flow emits a configuration that is not `Loading`, then takes
        // that first value.
        val lobbyServerConfiguration = ApplicationManager.getApplication().service<CodeWithMeSystemSettings>().currentConfig.first { it !is LobbyServerConfiguration.Loading }

        // `Disabled` and `Enterprise` throw through `error`, which the outer catch logs; only
        // `Public` writes the link file.
        return when (lobbyServerConfiguration) {
          LobbyServerConfiguration.Disabled -> {
            error(decodeString(850838164, 850833920, seed))
          }
          is LobbyServerConfiguration.Enterprise -> {
            error(decodeString(850838165, -850828815, seed))
          }
          is LobbyServerConfiguration.Public -> {
            // An editable URL equal to the default is logged as an error and replaced in the
            // stored settings by a decoded URL.
            if (lobbyServerConfiguration.url.isEditable) {
              val name = lobbyServerConfiguration.url.serverURL

              if (name == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
                logger.error(decodeString(850838162, 850845394, seed))
                ApplicationManager.getApplication()
                  .service<CodeWithMeSystemSettings>()
                  .setLobbyUrlToPropertiesComponent(URL(decodeString(850838174, 850831146, seed)))
              }
            }

            val lobbyServerUrl2 =
              run {
                val url = lobbyServerConfiguration.url.serverURL

                logger.info(decodeString(850838172, -850845231, seed) + url)
                // Blocks for up to one minute; a timeout throws `TimeoutException`, which the
                // outer catch logs. The `url` above is only logged.
                LobbyServer.getInstance(project).requestJoinLink().toCompletableFuture().get(1, TimeUnit.MINUTES)
              }

            logger.info(decodeString(850838173, -850847823, seed) + lobbyServerUrl2 + decodeString(850838170, 850839825, seed) + createJoinLinkFileAt)
            // `writeText` creates or truncates the file and writes UTF-8; the parent directory
            // must already exist.
            createJoinLinkFileAt.writeText(lobbyServerUrl2.toString())
            logger.info(decodeString(850838168, -850822443, seed) + lobbyServerUrl2 + decodeString(850838169, 850830280, seed) + createJoinLinkFileAt)
          }
          LobbyServerConfiguration.Loading -> {
            error(decodeString(850838175, -850838266, seed))
          }
        }
      }
    }
    catch (e: Throwable) {
      // Catching `Throwable` also covers errors and cancellation; the message and stack trace are
      // logged and `execute` returns normally.
      Logger.getInstance(javaClass).error(decodeString(850838182, 850846559, seed) + e.message, e)
    }
  }

  companion object {
    // Strings of this class are kept encrypted and decoded on first use.
    private val chunkKeys = intArrayOf(72, 54, 96, 74, 80, 52, 107)

    private val decodeShifts = intArrayOf(
      92, 80, 176, 141, 206, 51, 11, 69, 200, 111,
      140, 7, 207, 243, 245, 170, 105, 68, 216, 46,
      47, 0, 55, 171, 181, 136, 94, 237, 158, 164,
      127, 67, 194, 133, 98, 253, 222, 205, 19, 120,
      221, 173, 48, 128, 186, 148, 16, 226, 56, 209,
      97, 240, 156, 109, 3, 95, 123, 78, 199, 5,
      218, 17, 85, 147, 76, 2, 185, 93, 114, 145,
      36, 146, 234, 116, 8, 37, 40, 66, 50, 178,
      100, 107, 53, 82, 217, 30, 45, 254, 249, 239,
      27, 79, 184, 155, 139, 35, 225, 233, 108, 64,
      201, 167, 49, 1, 14, 159, 24, 18, 102, 191,
      224, 151, 227, 196, 175, 121, 70, 255, 143, 208,
      162, 43, 65, 89, 34, 72, 38, 161, 54, 235,
      112, 210, 60, 179, 195, 130, 13, 157, 134, 125,
      230, 9, 117, 39, 115, 228, 110, 90, 177, 220,
      88, 251, 75, 103, 165, 59, 33, 188, 246, 71,
      31, 193, 166, 212, 211, 96, 160, 231, 215, 131,
      192, 149, 242, 126, 26, 63, 4, 180, 81, 236,
      22, 152, 187, 213, 25, 29, 21, 41, 104, 113,
      241, 15, 74, 122, 52, 61, 44, 58, 86, 244,
      84, 101, 153, 73, 163, 238, 169, 138, 198, 83,
      32, 137, 135, 248, 150, 197, 6, 174, 183, 20,
      132, 202, 42, 129, 252, 154, 77, 223, 57, 229,
      142, 232, 87, 219, 247, 62, 203, 168, 190, 214,
      118, 182, 12, 99, 124, 23, 28, 106, 91, 172,
      250, 119, 10, 189, 144, 204
    )

    /**
     * Initializers run in declaration order, so `chunkKeys`, `decodeShifts` and this array are
     * ready before the `decodeString` calls at the property initializers below.
     */
    private val encodedStrings: Array<String?> = loadEncodedStrings()
    /**
     * Has 38 slots, matching `loadEncodedStrings`; every index computed in `decodeString` must
     * fall in 0..37.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    @JvmField
    val listenOnProjectOpenPortProperty: String = decodeString(-1050553588, 1050544857, 1429173553481L.toInt())
    @JvmField
    val listenOnInterfaceProperty: String = decodeString(-1050553589, 1050545908, 1429173553481L.toInt())

    private val createSessionJoinLinkFileOnProjectOpenProperty: String = decodeString(-1050553590, -1050568286, 1429173553481L.toInt())

    private val logger = Logger.getInstance(RdServerOnProjectOpen::class.java)

    private val initiatedListening = AtomicBoolean(false)

    private fun loadEncodedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(38)
      // The first pass starts with a chunk of length 43 and key 9 at slot 0; its return value is
      // the next free slot, where the second pass (first length 28, key 28) continues.
      val count = readEncodedChunks("", '+'.code, 9, strings, 0)
      readEncodedChunks("", '\u001c'.code, 28, strings, count)
      return strings
    }

    // Each chunk is followed by the length of the next one.
    private fun readEncodedChunks(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          // The mask is `key xor chunkKeys[j % 7]`, so it cycles every 7 chars; for example, with
          // key 9 at j = 8 it is 9 xor 54 = 63.
          chars[j] = (chars[j].code xor (key xor chunkKeys[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) return count
        // The char that follows each chunk gives the length of the next one; reading stops once
        // `position` reaches the end of the blob.
        length = blob[position].code
        position++
      }
    }

    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // The index is the low 16 bits of `id xor seed xor 0x1a66`; for example, if `id xor seed`
      // has low bits 0x1a67, the index is 1.
      val index = (id xor seed xor 0x1a66) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // `decodeShifts` has 256 entries, so the first char's low byte always selects a valid shift.
      val shift = decodeShifts[chars[0].code and 0xff]
      val mixed = key xor seed
      // The even key comes from the low byte of `key xor seed` and the odd key from the second
      // byte, each minus `shift` and wrapped into 0..255; for example, 10 - 92 = -82 becomes 174.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits, then XORs in the decoded char; for example,
          // 174 becomes 21 or 192 = 213 before the XOR. Each key therefore depends on every
          // earlier char of its parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Caching the result means later calls with the same index return the same interned string
      // without decoding again.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
