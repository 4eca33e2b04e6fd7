/*
 * An abstract service that keeps one reactive list of forwarded ports and handles creating,
 * removing and querying entries in it. Direct and reverse creation both assert the event dispatch
 * thread and that forwarding is enabled, then validate the new port against a snapshot of the
 * list. A reverse port is added only after a remote confirmation call through the controller
 * session returns true. Log and error texts come from a companion decoder that unpacks masked
 * strings once at class load and caches each decoded string by index.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

internal abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {

  /**
   * Shared by all instances: the packed strings are unpacked once, and decoded strings are cached
   * for every caller.
   */
  companion object {
    // Substitution table used by the string decoder.
    private val decodeTable = intArrayOf(
      215, 111, 226, 102, 216, 196, 61, 240, 25, 246, 209, 21, 81, 147, 107, 93,
      189, 220, 205, 253, 129, 156, 20, 233, 112, 143, 130, 138, 10, 110, 169, 117,
      68, 34, 191, 155, 250, 142, 95, 150, 165, 140, 39, 123, 182, 80, 190, 161,
      198, 222, 79, 127, 149, 30, 12, 119, 6, 1, 237, 59, 99, 122, 136, 60,
      36, 223, 219, 221, 193, 243, 124, 159, 171, 8, 179, 62, 177, 120, 173, 178,
      44, 206, 238, 172, 86, 31, 213, 202, 176, 92, 230, 43, 114, 185, 141, 22,
      132, 54, 192, 139, 148, 133, 158, 14, 98, 47, 181, 128, 232, 88, 144, 201,
      51, 104, 28, 231, 18, 45, 7, 4, 252, 204, 46, 109, 224, 56, 103, 40,
      145, 174, 160, 37, 168, 26, 13, 27, 23, 70, 19, 97, 83, 194, 57, 78,
      197, 65, 225, 162, 113, 234, 89, 251, 77, 90, 71, 35, 199, 248, 229, 106,
      244, 187, 218, 212, 41, 87, 146, 85, 249, 82, 121, 167, 75, 17, 50, 9,
      91, 164, 63, 118, 32, 245, 116, 211, 108, 131, 239, 55, 105, 15, 76, 49,
      115, 180, 73, 3, 255, 67, 217, 247, 163, 42, 11, 227, 134, 153, 175, 236,
      24, 0, 2, 137, 195, 38, 33, 94, 125, 242, 126, 186, 52, 72, 64, 16,
      100, 254, 170, 29, 74, 69, 207, 154, 208, 241, 203, 184, 183, 166, 135, 66,
      152, 157, 235, 96, 210, 188, 200, 5, 58, 151, 84, 228, 48, 214, 101, 53
    )

    /**
     * Filled during companion initialization; decodeString requires the slot for its derived index
     * to be non-null.
     */
    private val encodedStrings: Array<String?> = unpackStrings()
    /**
     * Lazy cache parallel to encodedStrings; a null slot means that index has not been decoded
     * yet.
     */
    private val decodedStrings = arrayOfNulls<String>(36)

    private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(36)
      // The second call starts at the count returned by the first, so both batches land in
      // consecutive slots of the same 36-entry array, each with its own first length and key.
      val count = unpackChunks("", 6, 117, strings, 0)
      unpackChunks("", '/'.code, 73, strings, count)
      return strings
    }

    /**
     * Splits a packed string into length-prefixed chunks (the first chunk has [firstLength]),
     * unmasks every chunk and stores it into [target] starting at [start].
     * Returns the index after the last stored chunk.
     */
    private fun unpackChunks(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // Each char is XORed with key xor masks[j % 7], so the mask repeats every seven chars; for
      // key 117 at j = 0 the char is XORed with 113.
      val masks = intArrayOf(4, 98, 110, 119, 99, 87, 9)
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        var j = 0
        do {
          chars[j] = (chars[j].code xor (key xor masks[j % 7])).toChar()
          j++
        }
        while (j < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        // The returned count is the next free slot in target.
        if (offset >= packed.length) {
          return count
        }
        length = packed[offset].code
        offset++
      }
    }

    private fun decodeString(selector: Int, seed: Int, key: Int): String {
      // Reduces the three call arguments to an array index, keeping only the low 16 bits.
      val index = (selector xor key xor 0x76c0) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The shift is read from the still-encoded first char, before the loop overwrites it.
      val shift = decodeTable[chars[0].code and 0xff]
      val mixed = seed xor key
      // Keys wrap into 0..255: with a low byte of 10 and a shift of 20, evenKey becomes -10 + 256
      // = 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys. After each char, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded char, so each char depends on earlier
      // decoded chars of the same parity. A key of 1 becomes 32 before the XOR.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  /**
   * Starts false; both create methods call assertPortForwardingEnabled, which throws
   * IllegalArgumentException while this is false.
   */
  val portForwardingEnabled: Property<Boolean> = Property(false)

  /**
   * In this class, entries are added only by the two create methods and removed only by
   * removePort; forwardedPorts exposes this same instance as an IViewableList.
   */
  private val mutableForwardedPortsList: ViewableList<ForwardedPortImpl> = ViewableList()
  internal val forwardedPorts: IViewableList<ForwardedPortImpl>
    get() = mutableForwardedPortsList

  @Deprecated("Please use tryCreatePort() method instead.")
  protected fun createPort(
    portNumber: Int,
    labels: Set<String>,
    configuration: PortConfiguration,
    presentation: PortPresentation
  ): ForwardedPort {
    // Any error other than PortAlreadyForwarded ends in error(), which throws
    // IllegalStateException carrying the result message.
    val result = createDirectPort(portNumber, configuration, presentation, labels)
    return when (result) {
      is PortForwardingResult.Success -> {
        result.port
      }

      is PortForwardingResult.Error -> {
        if (result !is PortForwardingResult.PortAlreadyForwarded) {
          error(result.message)
        }

        val conflictingPorts = when {
          // Per-client reversed ports are looked up among the frontend forwarded ports.
          configuration.isPerClientReversedForwardedPort -> {
            with(ForwardedPortsFilter) { forwardedPorts.filterFrontendForwardedPorts(portNumber) }
          }

          else -> {
            with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
          }
        }

        // single() requires exactly one conflicting port; no match or several matches throw
        // instead of PortAlreadyForwardedException.
        throw PortAlreadyForwardedException(result.message, conflictingPorts.single())
      }
    }
  }

  protected fun createDirectPort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet()
  ): PortForwardingResult {
    // Both checks run before anything is built, so a call off the EDT or with forwarding disabled
    // fails without touching the list.
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    // Validation runs on a copy, and a failed check returns before the add, so rejected ports
    // never reach the list or its subscribers.
    val errorV2 = ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)
    if (errorV2 != null) {
      return errorV2
    }

    val configName = port.configuration::class.java.simpleName
    // Throws for configurations other than UrlExposure and TcpForwarding; this happens after
    // validation but before the port is added.
    val portMoniker = getMoniker(configuration)

    // toInt keeps only the low 32 bits of the Long.
    val stringKey = 130273614960457L.toInt()
    logger.info(decodeString(-1333042802, 1333065285, stringKey) + portNumber +
                decodeString(-1333042815, -1333051208, stringKey) + configName +
                decodeString(-1333042816, 1333047240, stringKey) + portMoniker +
                decodeString(-1333042813, -1333048832, stringKey) + labels)

    // Adding fires the list's add event to any subscribers.
    mutableForwardedPortsList.add(port)

    logger.info(decodeString(-1333042814, -1333041014, stringKey) + portNumber)

    return PortForwardingResult.Success(port)
  }

  /**
   * Follows the same check and validation order as createDirectPort, but suspends for a remote
   * confirmation before adding.
   */
  protected suspend fun createReversePort(
    portNumber: Int,
    configuration: PortConfiguration,
    presentation: PortPresentation,
    labels: Set<String> = emptySet()
  ): PortForwardingResult {
    ThreadingAssertions.assertEventDispatchThread()
    assertPortForwardingEnabled()

    val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

    val errorV2 = ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)
    if (errorV2 != null) {
      return errorV2
    }

    // The confirmation is requested only for ports that passed validation; a refusal returns
    // DeclinedByUsers and leaves the list unchanged.
    if (!isForwardingConfirmed(portNumber)) {
      return PortForwardingResult.DeclinedByUsers(portNumber)
    }

    mutableForwardedPortsList.add(port)

    logger.info(decodeString(1436309402, -1436296591, 86691056197975L.toInt()) + portNumber)

    return PortForwardingResult.Success(port)
  }

  override fun isPortForwardingEnabled(): Boolean = portForwardingEnabled.value

  @RequiresEdt
  override fun removePort(port: ForwardedPort): Boolean {
    val stringKey = 59983094237664L.toInt()
    logger.info(decodeString(-419021007, -419007837, stringKey) + port.targetPortNumber)
    // The cast holds for contained ports because the list only holds ForwardedPortImpl. isValid is
    // cleared before removal, so removal listeners already see the port as invalid.
    return if (mutableForwardedPortsList.contains(port)) {
      (port as ForwardedPortImpl).isValid = false
      mutableForwardedPortsList.remove(port)
    }
    else {
      // The guard avoids decoding and concatenating the message when debug logging is off.
      if (logger.isDebugEnabled) {
        logger.debug(decodeString(-419021006, -419016441, stringKey) + port.targetPortNumber +
                     decodeString(-419021005, 419006974, stringKey), null)
      }
      // A port that is not in the list is reported as not removed instead of throwing.
      false
    }
  }

  @RequiresEdt
  override fun getPorts(label: String): List<ForwardedPort> {
    // Linear scan that returns a new list in list order, or an empty list when no port has the
    // label.
    val res = ArrayList<ForwardedPort>()
    for (forwardedPort in mutableForwardedPortsList) {
      if (forwardedPort.labels.contains(label)) {
        res.add(forwardedPort)
      }
    }
    return res
  }

  @RequiresEdt
  override fun getPorts(): List<ForwardedPort> = mutableForwardedPortsList.toList()

  @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
  @RequiresEdt
  override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
    // Matches only DIRECT ports whose target number equals hostPortNumber.
    return with(ForwardedPortsFilter) { forwardedPorts.filterForwardedPortsByTargetPortNumber(PortDirectionType.DIRECT, hostPortNumber) }
  }

  private fun assertPortForwardingEnabled() {
    // The message lambda runs only on failure, so the string is decoded only when the check fails.
    require(isPortForwardingEnabled()) {
      decodeString(1081121745, -1081139097, 45549209316612L.toInt())
    }
  }

  private fun getMoniker(configuration: PortConfiguration): String {
    // The moniker is the exposed URL for URL exposure and the TCP type's string form for TCP
    // forwarding.
    return when (configuration) {
      is PortConfiguration.UrlExposure -> configuration.exposedUrl
      is PortConfiguration.TcpForwarding -> configuration.type.toString()
      else -> error(decodeString(-1880945841, -1880924673, 98524668853657L.toInt()) + configuration.javaClass)
    }
  }

  private fun checkPort(port: ForwardedPort, configurationIsPerClient: Boolean) {
    val stringKey = 139364471737573L.toInt()
    // Every port, exposed ones included, must first pass this range check.
    check(PortForwardingConfiguration.validPortsRange
            .contains(port.targetPortNumber)) {
      decodeString(1372944946, 1372944183, stringKey) + port.targetPortNumber +
      decodeString(1372944957, 1372928098, stringKey)
    }

    val configuration = port.configuration

    // A global configuration is checked this way only when configurationIsPerClient is false;
    // otherwise it falls through to the later branches.
    if (configuration.isGlobalForwardedPort && !configurationIsPerClient) {
      assertPortNotForwarded(port.targetPortNumber)
      return
    }
    else if (configurationIsPerClient &&
             configuration is PerClientTcpForwardingConfigurationImpl) {
      // Good port numbers are within the range and are not used by backend ports.
      assertPortNumber(configuration.attributes.preferredPortNumber)
      assertPortNotForwarded(port.targetPortNumber)
      return
    }
    else if (configurationIsPerClient &&
             configuration is PerClientTcpReversedForwardingConfigurationImpl) {
      // Good port numbers are within the range and are not used by backend ports.
      assertPortNumber(configuration.attributes.preferredPortNumber)
      assertPortNotForwarded(port.targetPortNumber)
      return
    }
    else if (configuration.isExposedPort) {
      return
    }

    // Reached by per-client flags with other configuration types and by non-exposed configurations
    // outside the branches above.
    error(decodeString(1372944956, 1372943037, stringKey) + configuration.javaClass.name)
  }

  private fun assertPortNumber(portNumber: Int) {
    // check throws IllegalStateException, unlike require in assertPortForwardingEnabled.
    check(PortForwardingConfiguration.validPortsRange
            .contains(portNumber)) {
      decodeString(-1930530131, 1930557840, 9520011936887L.toInt()) + portNumber
    }
  }

  private fun assertPortNumberInRange(portNumber: Int) {
    val stringKey = 48080925492492L.toInt()
    check(PortForwardingConfiguration.validPortsRange
            .contains(portNumber)) {
      // Unlike assertPortNumber, the message includes the allowed range itself.
      decodeString(-1233357865, 1233371945, stringKey) + PortForwardingConfiguration.validPortsRange +
      decodeString(-1233357872, -1233355689, stringKey) + portNumber
    }
  }

  private fun assertPortNotForwarded(portNumber: Int) {
    // Only backend forwarded ports with this number count as conflicts; the exception carries the
    // first of them.
    val existingPorts = with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
    if (existingPorts.isNotEmpty()) {
      val stringKey = 91484554045226L.toInt()
      throw PortAlreadyForwardedException(
        decodeString(1750651383, 1750649319, stringKey) + portNumber + decodeString(1750651380, -1750651467, stringKey),
        existingPorts.first()
      )
    }
  }

  /**
   * Asks user if they are OK with the port forwarding.
   */
  private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
    val stringKey = 32918749011581L.toInt()
    val controllerSession = application.getControllerSessionOrNull()!!
                            ?: error(decodeString(2119641250, -2119657620, stringKey) + portNumber)

    // Sends the port number over the session's port forwarding model and suspends until the remote
    // side answers; the answer is logged and returned unchanged.
    val isForwardingAllowed = controllerSession.protocol.portForwardingModel
      .askReverseForwardingConfirmation.startSuspending(portNumber)
    logger.info(decodeString(2119641245, 2119658160, stringKey) + portNumber +
                decodeString(2119641244, 2119631607, stringKey) + isForwardingAllowed)

    return isForwardingAllowed
  }
}
