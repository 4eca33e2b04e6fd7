/*
 * Prepares and starts an unattended remote-development host. premain decides whether a New UI
 * override applies for this session and switches the host manager into unattended mode. start
 * applies initial configuration through reflectively found methods, stores the New UI value on the
 * EDT if premain overrode it, parses port and address options, records restart arguments,
 * initializes unattended mode and prints the direct link. Most literal text comes from a string
 * table that init unpacks once and decrypt decodes lazily. premain must run before start, because
 * the needsToStoreNewUiInStart flag is their only shared state.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionBridge
import com.jetbrains.rdserver.ports.FixedHostPort
import com.jetbrains.rdserver.ports.HostPort
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import kotlin.io.path.exists
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {

  /**
   * Per-position keys cycled every seven characters while unpacking; each character is XORed with
   * blockKey xor CHUNK_KEYS[index % 7].
   */
  private val CHUNK_KEYS = intArrayOf(56, 75, 13, 103, 55, 13, 103)

  /**
   * A 256-entry table indexed by the low byte of a packed entry's first character; decrypt
   * subtracts the value from both key bytes.
   */
  private val DECODE_OFFSETS = intArrayOf(
    243, 49, 252, 14, 48, 32, 143, 164, 5, 78, 103, 213, 15, 99, 172, 148,
    160, 199, 233, 165, 116, 236, 180, 176, 208, 187, 108, 131, 174, 240, 45, 46,
    37, 89, 163, 68, 211, 134, 238, 135, 123, 43, 47, 8, 113, 53, 86, 109,
    33, 92, 222, 87, 140, 54, 195, 255, 149, 31, 204, 130, 216, 128, 64, 50,
    24, 181, 22, 23, 98, 192, 250, 58, 229, 239, 79, 136, 227, 182, 11, 225,
    141, 55, 16, 114, 138, 107, 35, 102, 60, 57, 104, 96, 177, 162, 125, 61,
    59, 39, 62, 237, 29, 85, 153, 28, 175, 235, 170, 247, 217, 209, 231, 110,
    27, 74, 157, 249, 9, 21, 186, 191, 19, 137, 67, 244, 206, 120, 221, 220,
    173, 111, 84, 127, 201, 184, 210, 0, 188, 152, 124, 30, 246, 26, 251, 154,
    38, 44, 81, 83, 234, 200, 193, 226, 121, 248, 36, 97, 77, 245, 12, 212,
    224, 161, 73, 185, 171, 189, 56, 155, 241, 1, 139, 18, 100, 194, 215, 52,
    168, 122, 66, 202, 126, 10, 90, 230, 203, 51, 207, 2, 218, 40, 101, 17,
    20, 166, 13, 88, 4, 118, 72, 65, 150, 115, 253, 3, 25, 63, 183, 41,
    151, 76, 254, 197, 196, 119, 34, 94, 242, 7, 133, 105, 144, 169, 132, 106,
    179, 6, 205, 82, 112, 156, 42, 198, 117, 232, 95, 80, 167, 142, 178, 145,
    147, 70, 91, 146, 129, 190, 69, 71, 228, 158, 159, 219, 223, 214, 93, 75)

  /**
   * Both arrays are indexed by the same slot: packedStrings holds the still-encoded entries, and
   * stringCache is filled on first use by decrypt.
   */
  private val packedStrings: Array<String?>
  private val stringCache: Array<String?>

  init {
    // Unpacks the string table from its two encoded blocks
    val strings = arrayOfNulls<String>(29)
    // Next free slot in strings; the two blocks together must yield exactly 29 entries, or the
    // array write fails.
    var count = 0
    var block = ""
    var blockLength = block.length
    // Only the first chunk's length is fixed here; each later length is read from the character
    // that follows the previous chunk.
    var chunkLength = 25
    // Starts at -1 because the loop increments first; later the same increment skips the length
    // character, e.g. chunk 0..25, then length at 25, next chunk from 26.
    var offset = -1
    var blockKey = 38
    var lastBlock = false
    while (true) {
      offset++
      val chars = block.substring(offset, offset + chunkLength).toCharArray()
      var index = 0
      do {
        chars[index] = (chars[index].code xor (blockKey xor CHUNK_KEYS[index % 7])).toChar()
        index++
      } while (index < chars.size)
      // Interning makes equal decoded entries share one instance.
      strings[count++] = String(chars).intern()
      offset += chunkLength
      if (offset < blockLength) {
        chunkLength = block[offset].code
        continue
      }
      // After the first block, the same loop runs once more over a second block with key 97 and
      // first chunk length 4, then stops.
      if (lastBlock) break
      block = ""
      blockLength = block.length
      chunkLength = 4
      offset = -1
      blockKey = 97
      lastBlock = true
    }
    packedStrings = strings
    stringCache = arrayOfNulls(29)
  }

  private val logger = Logger.getInstance(UnattendedStarterUtil::class.java)

  internal fun premain() {
    // Long.toInt keeps only the low 32 bits, and that value is the seed passed to every decrypt
    // call here.
    val seed = 5300333886111L.toInt()

    val lookupArguments = ReflectionBridge.packArguments(decrypt(344249551, -344257863, seed))
    val lookupMethod = ReflectionBridge.findMethod(-5063540342836177238L, 5300333886111L)
    val newUiRequestedString = try {
      // Static reflective call, so the receiver is null; its result is read as the explicitly
      // requested New UI value, if any.
      lookupMethod.invoke(null, *lookupArguments) as String?
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflection wrapper so callers see the exception thrown by the invoked method
      // itself.
      throw e.targetException
    }

    // Null here is treated below as 'no explicit value'.
    var newUiRequested: Boolean? = UnattendedHostManager.toBooleanWithNumerics(newUiRequestedString)

    if (newUiRequested != null) {
      logger.info(decrypt(344249550, 344257166, seed) + newUiRequested + decrypt(344249549, -344243270, seed))
    }
    else {
      // Without an explicit value, New UI is requested only when the config entry is missing
      val configEntryPath = PathManager.getConfigDir().resolve(decrypt(344249548, 344236730, seed))
      if (!configEntryPath.exists()) {
        logger.info(decrypt(344249546, -344258040, seed))
        newUiRequested = true
      }
    }

    // An override happens only when a value was decided and it differs from the current UI, and
    // the flag tells start to persist it.
    if (newUiRequested != null && newUiRequested != ExperimentalUI.isNewUI()) {
      NewUiValue.overrideNewUiForOneRemDevSession(newUiRequested)
      needsToStoreNewUiInStart = true
    }

    // Enables unattended mode already before start runs.
    UnattendedHostManager.getInstance().setUnattendedMode(true)
  }

  /**
   * Applies the initial configuration values through reflectively resolved calls; invoked from [start].
   */
  private fun setupInitialConfiguration() {
    val seed = 95120154497566L.toInt()

    logger.info(decrypt(-486179768, -486195251, seed))

    // The trust call runs only when shouldTrustAllProjects is set; the two later calls always run,
    // in this order.
    if (UnattendedHostManager.shouldTrustAllProjects) {
      val trustArguments = ReflectionBridge.packArguments(decrypt(-486179767, -486200975, seed),
                                                          decrypt(-486179770, 486207934, seed))
      val trustMethod = ReflectionBridge.findMethod(1691540542645367559L, 95120154497566L)
      try {
        trustMethod.invoke(null, *trustArguments)
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }
    val firstArguments = ReflectionBridge.packArguments(decrypt(-486179769, -486185618, seed),
                                                        decrypt(-486179772, -486194422, seed))
    val firstMethod = ReflectionBridge.findMethod(1691540542645367559L, 95120154497566L)
    try {
      firstMethod.invoke(null, *firstArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val secondArguments = ReflectionBridge.packArguments(decrypt(-486179771, 486190266, seed),
                                                         decrypt(-486179774, 486188135, seed))
    val secondMethod = ReflectionBridge.findMethod(1691540542645367559L, 95120154497566L)
    try {
      secondMethod.invoke(null, *secondArguments)
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
    // With stopAtNonOption true, the first unrecognized token and everything after it are kept as
    // leftover arguments instead of causing an error, and those leftovers are returned.
    val parser = DefaultParser()
    val options = buildCommonRemoteModeCliOptions()
    val parsedArgs = parser.parse(options, args.toTypedArray(), true)
    return parsedArgs.args
  }

  internal suspend fun start(defaultPort: HostPort,
                             args: List<String>,
                             overrideOptionSet: Options? = null) {
    val seed = 4553912629376L.toInt()
    // Icon activation is needed only without a display, where it would not otherwise happen here.
    if (application.isHeadlessEnvironment) {
      IconManager.activate(null)
    }

    setupInitialConfiguration()
    CustomInstallPathHelper.checkPath()

    // Runs on the EDT with any modality, so it is not held back by an open modal dialog, and it
    // writes back whatever isNewUI reports at that point.
    if (needsToStoreNewUiInStart) {
      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        ExperimentalUI.setNewUI(ExperimentalUI.isNewUI())
      }
    }

    val parser = DefaultParser()
    val cliOptions: Options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()

    // Unknown tokens are tolerated only with the default options; with an override set, the parser
    // rejects them with an exception.
    val commandLine = parser.parse(cliOptions, args.toTypedArray<String>(), overrideOptionSet == null)
    val optionPort = commandLine.getOptionValue('p')
    // A non-numeric value throws NumberFormatException; without the option, defaultPort is used.
    val port = optionPort?.let { FixedHostPort(optionPort.toInt()) } ?: defaultPort
    val optionAddress = commandLine.getOptionValue('l')
    // A null address is passed on when the option is absent; otherwise getByName resolves it and
    // may throw UnknownHostException.
    val address = optionAddress?.let { InetAddress.getByName(optionAddress) }

    // Restart arguments are a fixed first entry followed by name/value pairs for just the options
    // that were given, so a restart reuses the same address and port.
    val restartArgs = mutableListOf(decrypt(1247303360, -1247299440, seed))
    if (optionAddress != null) restartArgs.addAll(listOf(decrypt(1247303361, -1247312955, seed), optionAddress))
    val optionPortAlias = commandLine.getOptionValue('p')
    if (optionPortAlias != null) restartArgs.addAll(listOf(decrypt(1247303362, 1247289994, seed), optionPortAlias))
    Restarter.setMainAppArgs(restartArgs)

    UnattendedHostManager.getInstance().initUnattendedMode(address, port)
    // The !! throws NullPointerException if no link is available right after initialization.
    val url = UnattendedHostManager.getInstance().remoteDevDirectLink()!!
    // The link goes to standard output as well as to the log.
    println(decrypt(1247303363, 1247293067, seed) + url)
    logger.info(decrypt(1247303364, 1247291009, seed) + url)
  }

  internal fun buildCommonRemoteModeCliOptions(): Options {
    val seed = 110177863261248L.toInt()
    // Two long-form options, each taking one argument, with long name, description and argument
    // name all from the string table.
    return Options().apply {
      addOption(Option.builder("").longOpt(decrypt(-932793850, 932798773, seed)).desc(decrypt(-932793849, 932805033, seed)).hasArg().argName(decrypt(-932793848, 932802694, seed)).build())
      addOption(Option.builder("").longOpt(decrypt(-932793847, 932781483, seed)).desc(decrypt(-932793846, 932802333, seed)).hasArg().argName(decrypt(-932793845, -932801206, seed)).build())
    }
  }

  // Decodes an entry of the string table on first use and caches it
  private fun decrypt(index: Int, key: Int, seed: Int): String {
    // The slot must fall in 0..28, or the array access throws; the same index, seed pair always
    // maps to the same slot.
    val slot = (index xor seed xor 0x6e50) and 0xffff
    if (stringCache[slot] == null) {
      val chars = packedStrings[slot]!!.toCharArray()
      val offset = DECODE_OFFSETS[chars[0].code and 0xff]
      val mixedKey = key xor seed
      // Each key byte minus the table offset is wrapped into 0..255; one +256 is enough because
      // both operands are bytes, e.g. 10 - 20 = -10 becomes 246.
      var evenKey = (mixedKey and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys; after each character its key is rotated right by
      // 3 within eight bits and XORed with the decoded character, e.g. 1 rotates to 32.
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
      // Later calls for this slot return the cached string without decoding again.
      stringCache[slot] = String(chars).intern()
    }
    return stringCache[slot]!!
  }

  /**
   * Set when the New UI value was overridden for this session and has to be stored in [start].
   */
  private var needsToStoreNewUiInStart: Boolean = false
}
