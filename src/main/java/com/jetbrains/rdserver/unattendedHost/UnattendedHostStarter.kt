/*
 * Starts an IDE host in unattended remote-development mode and handles its command line. Startup
 * runs premain, then start, then openProjectIfNeeded, and that last step sends the launch
 * arguments through processExternalCommandLine. That method parses the options, starts the
 * unattended host, prints its connection links and can open a project. All messages come from a
 * shared pool that the companion fills and decodes once at class load. Its fixed strings must be
 * set up before any starter method runs. A non-zero CliResult from processing makes
 * openProjectIfNeeded exit the application, and a zero result fires the onConnectionInitialized
 * hook.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.ide.getCommandNameFromExtension
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.connection.HostConnectionLinks
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ports.DefaultHostPort
import com.jetbrains.rdserver.ports.FixedHostPort
import com.jetbrains.rdserver.ports.HostPort
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.CommandLineParser
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.InetAddress
import java.nio.file.Paths

/**
 * IDE starter for the unattended host, which subclasses can change through isLegacy, defaultPort
 * and onConnectionInitialized; the window is never headless, because isHeadless is final and
 * returns false.
 */
@Suppress("LeakingThis")
open class UnattendedHostStarter: IdeStarter() {

  /**
   * Companion properties are set up in the order they are written: stringSeeds, encodedStrings and
   * decodedStrings must be ready before cliPrefix and canonicalCommandName call decodeString.
   * Moving those two above the arrays would make decodeString find uninitialised arrays.
   */
  companion object {
    // Per-string seeds, selected by the first character of an encoded string
    private val stringSeeds = intArrayOf(
      71, 168, 230, 42, 236, 176, 172, 88, 142, 184, 197, 129, 231, 25, 110, 20,
      131, 227, 111, 64, 38, 185, 153, 14, 136, 75, 198, 177, 47, 43, 250, 44,
      215, 106, 26, 62, 181, 224, 194, 86, 240, 242, 141, 149, 27, 140, 200, 33,
      89, 2, 182, 162, 60, 210, 49, 183, 175, 206, 23, 223, 45, 189, 217, 84,
      32, 81, 159, 237, 87, 167, 157, 104, 66, 174, 31, 34, 203, 16, 10, 93,
      208, 222, 161, 90, 78, 28, 166, 171, 109, 21, 255, 204, 59, 128, 205, 116,
      100, 8, 152, 101, 218, 147, 126, 243, 4, 221, 132, 163, 220, 199, 151, 53,
      192, 138, 160, 245, 226, 186, 102, 39, 95, 150, 144, 125, 122, 99, 46, 117,
      252, 139, 37, 85, 115, 94, 253, 239, 17, 11, 169, 254, 143, 127, 7, 103,
      156, 196, 57, 13, 180, 233, 179, 51, 130, 65, 193, 201, 54, 158, 251, 55,
      82, 238, 3, 92, 97, 187, 191, 41, 105, 5, 80, 247, 24, 12, 195, 96,
      244, 121, 228, 235, 145, 70, 211, 52, 6, 35, 63, 9, 0, 36, 219, 113,
      207, 134, 209, 30, 232, 68, 148, 91, 29, 178, 72, 225, 123, 69, 22, 58,
      216, 73, 107, 1, 119, 173, 48, 249, 120, 112, 234, 188, 137, 77, 56, 74,
      229, 98, 19, 76, 154, 248, 155, 164, 146, 133, 135, 214, 170, 40, 213, 50,
      202, 118, 165, 18, 246, 79, 15, 108, 83, 241, 212, 67, 114, 190, 61, 124,
    )

    /**
     * Each slot holds packed text, which decodeString reads by index; a slot that unpackStringPool
     * never filled stays null and fails the !! in decodeString.
     */
    private val encodedStrings: Array<String?> = unpackStringPool()

    /**
     * Cache of strings already decoded, with the same 59 slots as the pool, so each entry is
     * decoded only on its first request.
     */
    private val decodedStrings = arrayOfNulls<String>(59)

    @JvmField
    val cliPrefix: String = decodeString(683776882, -683773490, 102126416135375L.toInt())

    @JvmField
    val canonicalCommandName: String = decodeString(683776881, 683802382, 102126416135375L.toInt())

    @JvmStatic
    protected val logger: Logger = logger<UnattendedHostStarter>()

    /**
     * Option set shared by start, which receives it with the launch args, and by the parser in
     * processExternalCommandLine.
     */
    val cliOptions: Options = buildNoLobbyStarterCliOptions()

    /**
     * 5 * 60 * 1000 = 300000 milliseconds.
     */
    private const val RENEW_TIMEOUT = 5 * 60 * 1000L

    /**
     * Keeps null as null; a relative path such as "proj" is resolved against the JVM working
     * directory, giving its full absolute form.
     */
    private fun String?.ensureAbsolutePath(): String? {
      if (this == null) return null
      return Paths.get(this).toAbsolutePath().toString()
    }

    // Splits the packed literals into length-prefixed chunks and unmasks each chunk
    private fun unpackStringPool(): Array<String?> {
      // Both unpack calls share this pool and the count below, so the second call appends after
      // the entries of the first.
      val pool = arrayOfNulls<String>(59)
      // XOR key for each char comes from the seed combined with one of these seven values, cycling
      // by the char's position in its chunk.
      val chunkKeys = intArrayOf(68, 60, 64, 37, 52, 102, 94)
      var count = 0

      // Layout: the first chunk has the given length, and every later chunk is preceded by one
      // char whose code is that chunk's length. For example, with firstLength 3, packed text of 3
      // chars, then a char of code 2, then 2 chars gives two entries and stops when pos reaches 6.
      fun unpack(packed: String, firstLength: Int, seed: Int) {
        var length = firstLength
        var pos = 0
        while (true) {
          val chunk = packed.substring(pos, pos + length).toCharArray()
          for (j in chunk.indices) {
            // XOR is its own inverse, so applying the same key again restores the char; the key
            // depends only on the seed and on j mod 7.
            chunk[j] = (chunk[j].code xor (seed xor chunkKeys[j % 7])).toChar()
          }
          pool[count++] = String(chunk).intern()
          pos += length
          // Stops only when the last chunk ends exactly at or past the end of the text; otherwise
          // the next char is read as a length.
          if (pos >= packed.length) break
          length = packed[pos].code
          pos++
        }
      }

      unpack("", 4, 103)
      unpack("", 43, 111)
      return pool
    }

    // Decodes a pooled string once and caches the result
    private fun decodeString(id: Int, mask: Int, key: Int): String {
      // Pool slot comes from the low 16 bits of id xor key xor 0x1f84, so different id and key
      // pairs can name the same entry; the result must be below 59 or the array access throws.
      val index = (id xor key xor 0x1f84) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // Seed is chosen by the first, still encoded, char of the entry.
      val seed = stringSeeds[chars[0].code and 0xff]
      val mixed = mask xor key
      // Even positions use the low byte of mask xor key, minus the seed, wrapped into 0 to 255 by
      // adding 256 when negative; odd positions below use the second byte in the same way.
      var evenKey = (mixed and 0xff) - seed
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - seed
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Key rolls forward as an 8-bit right rotation by 3 XORed with the char just decoded, so
          // each position depends on all earlier chars of the same parity. Example: key 8 gives (1
          // or 256) xor 65 = 320, and 320 and 0xff = 64.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same index return the same instance without
      // decoding again.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Subclasses return true to make start log a warning that includes their command name.
   */
  protected open val isLegacy: Boolean
    get() = false

  final override val isHeadless: Boolean
    get() = false

  /**
   * Host-specific preparation runs before the base IDE premain.
   */
  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    super.premain(args)
  }

  override suspend fun start(args: List<String>) {
    // toInt keeps only the low 32 bits of the long literal, and that value is used as the key for
    // both messages here.
    val stringKey = 87025629728427L.toInt()
    if (isLegacy) {
      logger.warn(decodeString(1002423360 - 45842, 1002423360 - 47042, stringKey) +
                  getCommandNameFromExtension(this) +
                  decodeString(1002423360 - 45843, 1002423360 - 41932, stringKey))
    }
    // Unattended setup gets the default port and the same option set used later for parsing,
    // before the base IDE start runs.
    UnattendedStarterUtil.start(defaultPort, args, cliOptions)
    super.start(args)
  }

  override suspend fun openProjectIfNeeded(
    args: List<String>,
    app: Application,
    cs: CoroutineScope,
    publisher: AppLifecycleListener,
  ) {
    val stringKey = 106314727727995L.toInt()
    // Frame-created notification is sent inside a telemetry span so its duration is recorded.
    span(decodeString(1402317930 - 61295, 1402317930 - 62797, stringKey)) {
      publisher.appFrameCreated(args)
    }

    // Usage reporting runs on the given scope and does not hold up the command-line processing
    // below.
    cs.launch {
      LifecycleUsageTriggerCollector.onIdeStart()
    }

    // Launch arguments go through the same path as an external command, with no working directory.
    val result = processExternalCommandLine(args, null)
    // !! throws if the manager has no direct link at this point.
    val remoteDevDirectLink = UnattendedHostManager.getInstance().remoteDevDirectLink()!!
    if (result.exitCode() == 0) {
      // Hook runs only on success and gets the application lifetime and the direct link.
      onConnectionInitialized(application.lifetime, remoteDevDirectLink)
    }
    val message = result.message()
    if (message != null) {
      logger.info(message)
      System.out.println(message)
    }
    if (result.exitCode() != 0) {
      // Exit is queued with invokeLater, so the message above is printed first.
      application.invokeLater { application.exit(true, true, false) }
    }
  }

  open val defaultPort: HostPort get() = DefaultHostPort

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val key = 104423879850109L
    val stringKey = key.toInt()

    // Prints the error message and stack trace to stderr between two fixed lines, logs the
    // throwable, and returns exit code 3 with the same text; openProjectIfNeeded then exits
    // because the code is non-zero.
    fun reportStartupException(e: Throwable): CliResult {
      val reportKey = 136171678857771L.toInt()
      val errorMessage = e.message
      val stackTraceString = e.stackTraceToString()
      val infoMessage =
        decodeString(-259256460 - 10710, 259256460 + 17360, reportKey) + errorMessage +
        decodeString(-259256460 - 10711, -259256460 - 9271, reportKey) +
        stackTraceString
      System.err.println(decodeString(-259256460 - 10712, -259256460 - 33135, reportKey))
      System.err.println(infoMessage)
      System.err.println(decodeString(-259256460 - 10713, 259256460 + 14050, reportKey))
      logStartupException(e)
      return CliResult(3, infoMessage)
    }

    val parser: CommandLineParser = DefaultParser()
    val cliResult = try {
      parser.parse(cliOptions, args.toTypedArray())
    }
    catch (ce: ParseException) {
      // Invalid options return help with an error result instead of throwing.
      return printHelpAndExitWithError(decodeString(339995580 - 17341, -339995580 + 25779, stringKey), cliOptions)
    }

    if (cliResult.hasOption(decodeString(339995580 - 17342, -339995580 + 20870, stringKey))) {
      return printHelpAndExitWithError(decodeString(339995580 - 17355, 339995580 - 5304, stringKey), cliOptions)
    }

    logger.info(decodeString(339995580 - 17356, 339995580 + 1535, stringKey))

    val unattendedHostManager = UnattendedHostManager.getInstance()
    // A value given with -p must be an integer, because toInt throws NumberFormatException on
    // other text and nothing here catches it; without -p, defaultPort is used.
    val port = cliResult.getOptionValue('p')?.toInt()?.let(::FixedHostPort) ?: defaultPort
    // getByName accepts a literal address or a host name, and a host name may need a DNS lookup.
    val allowedSshIP = cliResult.getOptionValue('l')?.let { InetAddress.getByName(it) }

    // Notes collected here are handed to prettyPrintLinks together with the links.
    val errors = mutableListOf<String>()
    val sshHost = getSshLinkHost(cliResult)
    sshHost.error?.let { errors.add(it) }
    val sshUser = getSshLinkUser(cliResult)
    sshUser.error?.let { errors.add(it) }

    val sshPort =
      if (cliResult.getOptionValue(decodeString(339995580 - 17353, 339995580 - 21961, stringKey))?.toInt() == null) {
        val msg = decodeString(339995580 - 17354, -339995580 + 26622, stringKey)
        logger.trace(msg)
        errors.add(msg)
        22
      }
      else {
        cliResult.getOptionValue(decodeString(339995580 - 17351, 339995580 - 13737, stringKey))?.toInt()!!
      }

    val neededArgs = cliResult.args
    // Index 0 of the positional args is treated as the command, 1 as the project path and 2 as the
    // host name. So a single positional arg, or none, means headless even without the flag.
    val headlessMode = cliResult.hasOption(decodeString(339995580 - 17352, 339995580 - 12376, stringKey)) ||
                       cliResult.args.size <= 1
    // More than three positional args throws IllegalStateException, which is not turned into a
    // CliResult here.
    check(cliResult.args.size <= 3) { decodeString(339995580 - 17349, 339995580 + 3011, stringKey) }
    val projectPath = neededArgs.getOrNull(1).ensureAbsolutePath()
    val hostname = neededArgs.getOrNull(2)

    val joinLink = try {
      // Any failure to start the host is returned as exit code 3 through reportStartupException.
      unattendedHostManager.initUnattendedMode(allowedSshIP, port)
    }
    catch (e: Throwable) {
      return reportStartupException(e)
    }
    val pid = ProcessHandle.current().pid()
    System.out.println(decodeString(339995580 - 17364, 339995580 - 21191, stringKey) + pid)
    logger.info(decodeString(339995580 - 17361, 339995580 - 7606, stringKey) + pid)
    logger.info(decodeString(339995580 - 17362, -339995580 - 4854, stringKey) + joinLink.address.second)
    // Only a placeholder is logged for this entry, not its value.
    logger.info(decodeString(339995580 - 17359, 339995580 - 22993, stringKey) + "<hidden>")
    val remoteDevDirectLink = unattendedHostManager.remoteDevDirectLink()!!
    logger.info(decodeString(339995580 - 17360, 339995580 + 3277, stringKey) + remoteDevDirectLink)
    val pathToHome = PathManager.getHomePath()
    logger.info(decodeString(339995580 - 17358, -339995580 + 2346, stringKey) + pathToHome)

    when (projectPath) {
      null -> {
        logger.info(decodeString(339995580 - 17370, -339995580 + 18568, stringKey))
        prettyPrintLinks(remoteDevDirectLink, null, null, errors)
      }
      else -> {
        logger.info(decodeString(339995580 - 17371, 339995580 - 19034, stringKey) + projectPath)
        // Link parameters combine the IDE home, the absolute project path and the SSH host, port
        // and user worked out above.
        val params = SshLinkConnectionDetails(pathToHome, projectPath, sshHost.value, sshPort, sshUser.value)
        val fullGatewayLink = RemoteDevProtocolUtil.createHttpUrl(params.toParams())
        logger.info(decodeString(339995580 - 17372, 339995580 - 14179, stringKey) + fullGatewayLink)
        val fullGatewayLinkShort = RemoteDevProtocolUtil.createGatewayUrl(params.toParams())
        logger.info(decodeString(339995580 - 17369, -339995580 + 25845, stringKey) + fullGatewayLinkShort)
        // Both generated links are stored on the shared connection-links service before they are
        // printed.
        HostConnectionLinks.getInstance().updateLinks(fullGatewayLink, fullGatewayLinkShort)
        prettyPrintLinks(remoteDevDirectLink, fullGatewayLink, fullGatewayLinkShort, errors)
      }
    }

    val project = try {
      // Flag obtained through a reflectively resolved call; when true, a confirmation dialog is shown
      val dialogFlagArgs = ReflectiveCalls.packArguments(decodeString(339995580 - 17367, -339995580 + 943, stringKey))
      val dialogFlagMethod: Method = ReflectiveCalls.resolveMethod(-4946946038173477816L, key)
      val dialogFlag = try {
        dialogFlagMethod.invoke(null, *dialogFlagArgs) as String?
      }
      catch (e: InvocationTargetException) {
        // Reflection wraps the callee's exception, so the real cause is rethrown and reaches the
        // outer catch and reportStartupException.
        throw e.targetException
      }
      if (UnattendedHostManager.toBooleanWithNumerics(dialogFlag) == true) {
        // invokeAndWait blocks this coroutine until the modal dialog is closed on the UI thread.
        application.invokeAndWait {
          val dialogKey = 12450199903492L.toInt()
          MessagesService.getInstance().showMessageDialog(
            project = null,
            message = decodeString(-910281150 - 13196, 910281150 + 11945, dialogKey),
            title = decodeString(-910281150 - 13195, 910281150 - 9583, dialogKey),
            options = arrayOf(decodeString(-910281150 - 13197, 910281150 + 9582, dialogKey)),
            icon = null,
            doNotAskOption = null
          )
        }
      }

      // Without a project path this returns even when headlessMode is false; in both cases the
      // welcome frame is postponed and no project opens.
      if (headlessMode || projectPath == null) {
        application.invokeLater {
          LuxHostService.getInstance().postponeWelcomeFrameShowing()
        }
        return CliResult.OK
      }
      // Status renewal starts before the project opens, and the opened project becomes the value
      // of this try block.
      UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()
      unattendedHostManager.openProject(projectPath)
    }
    catch (e: Throwable) {
      return reportStartupException(e)
    }

    try {
      // Host name may be null when only a project path was given.
      project.putUserData(UnattendedHostManager.UNATTENDED_HOST_PROJECT_LINK_KEY, hostname)
      logger.info(decodeString(339995580 - 17368, -339995580 + 18470, stringKey) + projectPath +
                  decodeString(339995580 - 17365, 339995580 - 5512, stringKey) + project.basePath)
    }
    catch (e: Throwable) {
      return reportStartupException(e)
    }

    return CliResult.OK
  }

  /**
   * Default does nothing; openProjectIfNeeded calls it once, after processing succeeds.
   */
  protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {}

  /**
   * An explicit option is returned with no error. Otherwise the detected address is returned with
   * a note that goes to the error list. If detection throws, the error stays null and a fixed
   * fallback value is used instead.
   */
  private fun getSshLinkHost(cliResult: CommandLine): OptionWithError {
    val stringKey = 109723428079752L.toInt()
    var sshHost = cliResult.getOptionValue(decodeString(-101448180 + 20770, -101448180 + 27985, stringKey))
    var error: String? = null
    if (sshHost != null) {
      return OptionWithError(sshHost)
    }
    try {
      sshHost = getSshHostAddress()
      val msg = decodeString(-101448180 + 20771, 101448180 - 8262, stringKey) + sshHost +
                decodeString(-101448180 + 20764, 101448180 - 12919, stringKey)
      error = msg
      logger.trace(msg)
    }
    catch (err: IllegalStateException) {
      // Detection failures of this type get a warning with their message, and any other throwable
      // is logged as an error with its stack.
      logger.warn(decodeString(-101448180 + 20765, -101448180 + 521, stringKey) + err.message)
    }
    catch (err: Throwable) {
      logger.error(decodeString(-101448180 + 20766, -101448180 + 22179, stringKey), err)
    }
    return OptionWithError(sshHost ?: decodeString(-101448180 + 20767, 101448180 - 8012, stringKey), error)
  }

  /**
   * Same rules as getSshLinkHost, for the user name: an explicit option returns with no error, a
   * detected name comes with a note, and a detection failure leaves the error null and uses a
   * fallback.
   */
  private fun getSshLinkUser(cliResult: CommandLine): OptionWithError {
    val stringKey = 133266303234985L.toInt()
    var sshUser = cliResult.getOptionValue(decodeString(2057930070 + 42671, -2057930070 - 57303, stringKey))
    var error: String? = null
    if (sshUser != null) {
      return OptionWithError(sshUser)
    }
    try {
      sshUser = getUserName()
      val msg = decodeString(2057930070 + 42670, -2057930070 - 41363, stringKey) + sshUser +
                decodeString(2057930070 + 42673, 2057930070 + 59686, stringKey)
      error = msg
      logger.trace(msg)
    }
    catch (err: IllegalStateException) {
      logger.warn(decodeString(2057930070 + 42672, -2057930070 - 42624, stringKey) + err.message)
    }
    catch (err: Throwable) {
      logger.error(decodeString(2057930070 + 42667, 2057930070 + 50220, stringKey), err)
    }
    return OptionWithError(sshUser ?: decodeString(2057930070 + 42666, 2057930070 + 60925, stringKey), error)
  }

  private fun logStartupException(t: Throwable) {
    val stringKey = 45440301515575L.toInt()
    // when takes the first matching branch, so ProcessCanceledException gets its own message even
    // where it would also match ControlFlowException. These two kinds are logged without the
    // throwable, and every other kind is logged with it.
    when (t) {
      is ProcessCanceledException -> {
        logger.error(decodeString(-452453640 - 15963, -452453640 - 19553, stringKey))
      }
      is ControlFlowException -> {
        logger.error(decodeString(-452453640 - 15964, -452453640 - 24702, stringKey))
      }
      else -> {
        logger.error(decodeString(-452453640 - 15989, 452453640 + 33718, stringKey), t)
      }
    }
  }
}
