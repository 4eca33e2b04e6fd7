/*
 * Records a guest's connection and disconnection for one client project session and reports each
 * event twice: to the usage-statistics collector and, through a lobby session client, to the lobby
 * server. onGuestConnected must run before onGuestDisconnected, because it stores the wire,
 * transport info, session id and session client in fields that the disconnect path and the report
 * helpers read. Each event gathers its data on the calling thread and then launches a coroutine
 * that sends both reports and finally notifies CwmSessionStatisticsManager. Report helpers catch
 * and log their own failures, so one failed report does not stop the next. Log message texts are
 * kept encoded in the companion and decoded on first use by decrypt.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.session.ClientIdFormatter
import com.intellij.cwm.plugin.common.session.GuestSessionClient
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.license.LobbyConnectionManager
import com.intellij.cwm.plugin.license.LobbyServer
import com.intellij.cwm.plugin.lobby.runWithRetries
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.cwm.plugin.server.CwmServerFacade
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.ReflectiveCalls
import com.jetbrains.codeWithMe.protocol.ClientIdentity
import com.jetbrains.codeWithMe.protocol.CodeWithMeTransport
import com.jetbrains.rd.platform.codeWithMe.network.ClientWire
import com.jetbrains.rd.platform.codeWithMe.network.ClosedWireState
import com.jetbrains.rd.platform.codeWithMe.network.clients.GuestClientWire
import com.jetbrains.rd.platform.codeWithMe.network.transport.TransportType
import com.jetbrains.rd.platform.codeWithMe.network.transport.info.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.connection.ServerConnectionManager
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.reflect.InvocationTargetException

/**
 * One instance serves one guest's project session, and every reporting coroutine it starts runs in
 * the injected coroutineScope.
 */
class CwmGuestsConnectionStatisticsManager(private val projectSession: ClientProjectSession, private val coroutineScope: CoroutineScope) : LifetimedService() {
  companion object {
    // per-position masks used when unpacking the packed string segments
    private val CHUNK_MASKS = intArrayOf(100, 120, 51, 90, 119, 3, 43)

    // substitution table that derives the starting keys of an encoded string from its first char
    private val SUBSTITUTION = intArrayOf(
      133, 22, 194, 173, 47, 48, 153, 255, 129, 91, 1, 217, 103, 183, 20, 249,
      2, 88, 230, 250, 212, 140, 89, 174, 8, 121, 131, 33, 185, 229, 205, 27,
      130, 176, 184, 90, 86, 253, 32, 228, 114, 0, 137, 168, 147, 203, 41, 196,
      123, 122, 169, 163, 208, 61, 222, 245, 218, 149, 51, 162, 248, 219, 112, 198,
      146, 7, 240, 92, 150, 223, 186, 206, 98, 63, 195, 4, 232, 80, 108, 119,
      11, 56, 189, 227, 79, 83, 58, 5, 19, 152, 238, 37, 172, 210, 239, 243,
      136, 138, 145, 175, 16, 82, 242, 66, 3, 115, 224, 70, 43, 12, 127, 165,
      225, 187, 39, 78, 170, 49, 109, 182, 69, 97, 178, 30, 14, 85, 166, 134,
      160, 52, 124, 254, 204, 23, 31, 213, 231, 161, 54, 181, 13, 179, 34, 201,
      120, 235, 234, 35, 199, 40, 167, 87, 10, 26, 151, 36, 77, 214, 156, 202,
      192, 237, 100, 226, 117, 236, 107, 215, 143, 102, 180, 128, 95, 126, 211, 60,
      15, 42, 154, 21, 76, 46, 18, 209, 155, 144, 171, 220, 106, 81, 65, 62,
      67, 246, 113, 251, 177, 164, 75, 55, 233, 148, 159, 105, 50, 72, 116, 247,
      104, 25, 221, 93, 84, 207, 241, 28, 99, 74, 38, 64, 118, 252, 216, 45,
      110, 200, 73, 139, 111, 197, 125, 9, 158, 17, 6, 44, 71, 96, 24, 57,
      135, 132, 142, 190, 193, 29, 188, 68, 157, 141, 94, 191, 101, 53, 59, 244
    )

    /**
     * Both arrays have 17 slots. encryptedStrings is filled once in init, and decryptedStrings
     * caches the decoded text for the same slot, starting all null.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(17)
      val unpacked = unpackStrings("", 14, 17, strings, 0)
      // The second segment is written from the count the first call returned, so the two segments
      // fill consecutive slots.
      unpackStrings("", 71, 101, strings, unpacked)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(17)
    }

    private val logger = Logger.getInstance(CwmGuestsConnectionStatisticsManager::class.java)

    // splits a packed segment of length-prefixed chunks and XOR-decodes each chunk with the segment key
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      // Chunks are read in sequence. Each decoded chunk goes into the next slot, and the returned
      // count is the next free slot.
      var count = start
      var chunkLength = firstLength
      var position = 0
      while (true) {
        val chars = packed.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The per-character key is the segment key XOR a mask chosen by index % 7, so the masks
          // repeat every seven characters: character 7 reuses mask 100, just as character 0 does.
          chars[index] = (chars[index].code xor (key xor CHUNK_MASKS[index % 7])).toChar()
          index++
        } while (index < chars.size)
        into[count++] = String(chars).intern()
        position += chunkLength
        if (position >= packed.length) return count
        // The character right after a chunk holds the next chunk's length as its code. The loop
        // stops once position reaches the end of the packed text.
        chunkLength = packed[position].code
        position++
      }
    }

    // decodes a stored string lazily and caches the result
    private fun decrypt(id: Int, seed: Int, key: Int): String {
      // id and key fold into a 16-bit slot index, so each call site's pair of numbers has to land
      // on one of the 17 filled slots.
      val index = (id xor key xor 0xffff9413.toInt()) and 0xffff
      // Decoding happens only on the first request for a slot. Later calls return the cached,
      // interned string.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the encoded first character selects a shift from SUBSTITUTION. The shift
        // lowers both starting keys.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtraction wraps into 0..255. For example, a low byte of 10 minus a shift of 200 gives
        // -190, which becomes 66.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even positions use evenKey and odd positions use oddKey, starting from the low and high
        // bytes of seed xor key.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 within 8 bits and then XORed with the just-decoded
            // character (0x12 rotates to 0x42). Each key therefore depends on all earlier output
            // at its parity, and one wrong character corrupts the rest.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    // resolves a static method by id and returns its long result
    private fun invokeHidden(id: Long, key: Long): Long {
      // The method is looked up by id and key through ReflectiveCalls and invoked statically with
      // a null receiver, and its result is cast to Long.
      val arguments = ReflectiveCalls.arguments()
      val method = ReflectiveCalls.method(id, key)
      try {
        return method.invoke(null, *arguments) as Long
      }
      catch (e: InvocationTargetException) {
        // The reflection wrapper is unwrapped, so callers see the exception the invoked method
        // itself threw.
        throw e.targetException
      }
    }

    /**
     * Maps each platform transport type to the same-named protocol value sent to the lobby.
     */
    private fun TransportType.toCodeWithMeTransport(): CodeWithMeTransport = when (this) {
      TransportType.Unknown -> CodeWithMeTransport.Unknown
      TransportType.DirectTcp -> CodeWithMeTransport.DirectTcp
      TransportType.TurnRelayQuic -> CodeWithMeTransport.TurnRelayQuic
      TransportType.Peer2PeerQuic -> CodeWithMeTransport.Peer2PeerQuic
      TransportType.WsRelay -> CodeWithMeTransport.WsRelay
    }
  }

  /**
   * The guest's wire is set in onGuestConnected. onGuestDisconnected dereferences it with !!, so
   * calling disconnect before connect throws.
   */
  private var wire: ClientWire? = null
  /**
   * Captured at connect time and reused by the FUS connect report and the lobby disconnect report.
   */
  var lastTransportInfo: TransportInfo? = null
  private var sessionId: String? = null
  private var sessionClient: GuestSessionClient? = null
  /**
   * Starts with one invokeHidden result and is replaced after the connect reports. The connection
   * duration is a later invokeHidden result minus this value.
   */
  private var guestConnectedTimestamp: Long = invokeHidden(3672032365257855112L, 71543170741052L)

  fun onGuestConnected() {
    val key = 132011523384394L
    val connectionManager = CwmServerFacade.getInstance(projectSession.project).getConnectionManager()
    val clientConnection = (connectionManager as ServerConnectionManager).getClientRegistry().getClientConnection(projectSession.clientId)
    val facade = LobbyServer.getInstance(projectSession.project)

    // The session id and session client are read synchronously here, so the disconnect path can
    // use them later.
    sessionId = facade.getSessionId()
    wire = clientConnection.getSession().getWire()
    lastTransportInfo = wire?.getTransportInfo()

    val client = (facade.getConnection() as? LobbyConnectionManager)?.getSessionClientSource()?.getSessionClient()
    sessionClient = client
    // A missing session client is logged as an error unless the IDE runs from sources. The lobby
    // reports later return early in that case.
    if (client == null && !PluginManagerCore.isRunningFromSources()) {
      logger.error(decrypt(-1408609290 - -23653, 1408609290 - (-23285).toChar().code, key.toInt()))
    }

    // Runs on Dispatchers.IO. The FUS report goes first, then the lobby report, then the timestamp
    // reset, and only then is CwmSessionStatisticsManager told about the guest.
    coroutineScope.launch(Dispatchers.IO) {
      reportGuestConnectedFus()

      reportGuestConnectedLobby(connectionManager)

      guestConnectedTimestamp = invokeHidden(885751193460256311L, 69192228932995L)
      projectSession.project.service<CwmSessionStatisticsManager>().guestConnected()
    }
  }

  fun onGuestDisconnected() {
    val key = 44096925809816L
    val connectionManager = CwmServerFacade.getInstance(projectSession.project).getConnectionManager()
    // The disconnect reason is one of two texts, picked by whether the wire's current state is a
    // ClosedWireState.
    val guestDisconnectReason = when(wire!!.getState().value)
    {
      is ClosedWireState -> decrypt(-496624230 - -(-29970).toChar().code, -496624230 - -(-28224).toChar().code, key.toInt())
      else -> decrypt(-496624230 - -(-29963).toChar().code, -496624230 - -(-30125).toChar().code, key.toInt())
    }
    val clientConnectionDurationInMillis = invokeHidden(4418529250709118764L, key) - guestConnectedTimestamp
    // The guest count and user are read before the background job calls guestDisconnected, so the
    // report uses values from before that call.
    val currentGuestsCount = projectSession.project.service<CwmSessionStatisticsManager>().currentGuestsCount
    val currentHostUser = FollowMeManager.getInstance(projectSession.project).getUser(projectSession.clientId)
    val sessionId = sessionId
    // Without a session id, nothing is reported and guestDisconnected is not called for this
    // guest.
    if (sessionId == null) {
      logger.error(decrypt(-496624230 - -(-29964).toChar().code, 496624230 - (-19591).toChar().code, key.toInt()))
      return
    }

    // The lobby report runs before the FUS report, and guestDisconnected comes last. The duration,
    // count and reason are fixed before launch.
    coroutineScope.launchChildBackground {
      reportGuestDisconnectedLobby(connectionManager as ServerConnectionManager, clientConnectionDurationInMillis, guestDisconnectReason)

      reportGuestDisconnectedFus(clientConnectionDurationInMillis, currentGuestsCount, currentHostUser, sessionId)

      projectSession.project.service<CwmSessionStatisticsManager>().guestDisconnected()
    }
  }

  private suspend fun reportGuestDisconnectedLobby(connectionManager: ServerConnectionManager, clientConnectionDurationInMillis: Long, guestDisconnectReason: String) {
    val key = 32931452597698L
    try {
      // Uses the transport info saved at connect time, not the wire's current value.
      val transport = lastTransportInfo
      if (transport == null) {
        logger.error(decrypt(-1938394230 - -(-20915).toChar().code, -1938394230 - -(-12567).toChar().code, key.toInt()))
        return
      }
      // The identity is null when the wire is not a GuestClientWire or its client info is not a
      // ClientIdentity. The moniker and subject then go out as null.
      val identity = (wire as? GuestClientWire)?.getHandshake()?.getClientInfo() as? ClientIdentity
      val connectedClientMoniker = identity?.let { ClientIdFormatter.formatMoniker(it) }
      val connectedUserSubject = identity?.getUserSubject()
      val clientAnonymizedInstallId = connectionManager.getInstallInfo(transport).getAnonymizedInstallId()
      onClientDisconnectedLobby(transport.getTransportType(), clientAnonymizedInstallId, clientConnectionDurationInMillis, connectedClientMoniker, guestDisconnectReason, connectedUserSubject)
    }
    catch (t: Throwable) {
      // Any failure, including one that escapes the retries in onClientDisconnectedLobby, is
      // logged as a warning with the exception message appended.
      logger.warn(decrypt(-1938394230 - -(-20916).toChar().code, 1938394230 - (-24484).toChar().code, key.toInt()) + t.message, t)
    }
  }

  private suspend fun reportGuestConnectedLobby(connectionManager: ServerConnectionManager) {
    val key = 116623623912362L
    try {
      // Unlike the disconnect path, this looks the wire up again through the client registry
      // instead of using the wire field.
      val clientWire = connectionManager.getClientRegistry().getClientConnection(projectSession.clientId).getSession().getWire()
      val transportInfo = clientWire.getTransportInfo()
      if (transportInfo == null) {
        logger.error(decrypt(1918078380 - 7676, 1918078380 - 32240, key.toInt()))
        return
      }
      val identity = (clientWire as? GuestClientWire)?.getHandshake()?.getClientInfo() as? ClientIdentity
      val connectedClientMoniker = identity?.let { ClientIdFormatter.formatMoniker(it) }
      val connectedUserSubject = identity?.getUserSubject()
      val clientAnonymizedInstallId = connectionManager.getInstallInfo(transportInfo).getAnonymizedInstallId()
      onClientConnectedLobby(transportInfo.getTransportType(), clientAnonymizedInstallId, connectedClientMoniker, connectedUserSubject)
    }
    catch (t: Throwable) {
      logger.warn(decrypt(1918078380 - 7673, 1918078380 - 6637, key.toInt()) + t.message, t)
    }
  }

  private fun reportGuestConnectedFus() {
    val key = 77442737453775L
    try {
      // Counts all guest sessions of the project at the time of reporting, not only this one.
      val guests = ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.GUEST).size
      val guestPermissions = CwmSharedPermissionManager.getInstance(projectSession.project).getClientPermissionModel(projectSession)
      val sessionId = LobbyServer.getInstance(projectSession.project).getSessionId()!!
      // Relies on onGuestConnected having set lastTransportInfo before launch. A null there or a
      // missing session id ends in the catch below.
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestConnected(sessionId, projectSession.clientId, guests, guestPermissions.toStatisticsData(), lastTransportInfo!!.getTransportType(), UnattendedHostManager.getInstance().isUnattendedMode)
    }
    catch (t: Throwable) {
      logger.warn(decrypt(-182187300 - -(-23564).toChar().code, 182187300 - (-10900).toChar().code, key.toInt()) + t.message, t)
    }
  }

  private fun reportGuestDisconnectedFus(clientConnectionDurationInMillis: Long, currentGuestsCount: Int, currentHostUser: RdUserModel, sessionId: String) {
    val key = 22377581233198L
    try {
      CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
        sessionId = sessionId,
        guestClientId = ClientId(currentHostUser.userId.clientIdValue),
        guestsCount = currentGuestsCount,
        guestConnectionDurationInMinutes = ((clientConnectionDurationInMillis / 1000) / 60).toInt()
      )
    }
    catch (t: Throwable) {
      logger.warn(decrypt(-801624120 - -8296, 801624120 - 5514, key.toInt()) + t.message, t)
    }
  }

  private suspend fun onClientConnectedLobby(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?
  ) {
    val key = 105602126832847L
    // Returns without sending anything when no session client was found at connect time. The error
    // is logged only outside a run from sources.
    if (sessionClient == null) {
      if (!PluginManagerCore.isRunningFromSources()) {
        logger.error(decrypt(-1765906110 - -1936, 1765906110 + 6627, key.toInt()))
      }
      return
    }

    // The notification goes through LobbyServer.runWithRetries with arguments 2.0 and 3. Whatever
    // it rethrows reaches the caller's catch.
    LobbyServer.runWithRetries(2.0, 3) {
      sessionClient!!.notifyGuestConnected(
        transportType = transportType.toCodeWithMeTransport(),
        clientAnonymizedInstallId = clientAnonymizedInstallId,
        connectedClientMoniker = connectedClientMoniker,
        connectedUserSubject = connectedUserSubject,
      )
    }
  }

  private suspend fun onClientDisconnectedLobby(
    transportType: TransportType,
    clientAnonymizedInstallId: String,
    clientConnectionDurationInMillis: Long,
    disconnectedClientMoniker: String?,
    disconnectReason: String,
    disconnectedUserSubject: String?,
    ) {
    val key = 57553172666430L
    // Uses the same guard as the connect notification, so a missing session client silently skips
    // the lobby disconnect report when running from sources.
    if (sessionClient == null) {
      if (!PluginManagerCore.isRunningFromSources()) {
        logger.error(decrypt(-610917270 - 6216, 610917270 + 7002, key.toInt()))
      }
      return
    }

    // The reason and duration passed here were fixed in onGuestDisconnected before the coroutine
    // started.
    LobbyServer.runWithRetries(2.0, 3) {
      sessionClient!!.notifyGuestDisconnected(
        transportType = transportType.toCodeWithMeTransport(),
        clientConnectionDurationInMillis = clientConnectionDurationInMillis,
        reason = disconnectReason,
        clientAnonymizedInstallId = clientAnonymizedInstallId,
        disconnectedClientMoniker = disconnectedClientMoniker,
        disconnectedUserSubject = disconnectedUserSubject,
      )
    }
  }
}
