package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.network.ClientWire
import com.jetbrains.rd.platform.codeWithMe.network.transport.info.TransportInfo
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

/** The host's connections to its clients: each client's session and wire, and the install each connection came from. */
class ServerConnectionManager {
  private val clientRegistry = ClientConnectionRegistry()

  fun getClientRegistry(): ClientConnectionRegistry = clientRegistry

  /** The install a connection came from, its id hashed so that no client's own id leaves the host. */
  fun getInstallInfo(transport: TransportInfo): InstallInfo {
    val digest = MessageDigest.getInstance("SHA-256").digest(transport.installId.toByteArray(Charsets.UTF_8))
    return InstallInfo(digest.joinToString("") { "%02x".format(it) })
  }

  class ClientConnectionRegistry {
    private val connections = ConcurrentHashMap<ClientId, ClientConnection>()

    fun register(clientId: ClientId, wire: ClientWire) {
      connections[clientId] = ClientConnection(ConnectionSession(wire))
    }

    fun getClientConnection(clientId: ClientId): ClientConnection =
      connections[clientId] ?: throw IllegalStateException("No connection of client ${clientId.value}")
  }

  class ClientConnection(private val session: ConnectionSession) {
    fun getSession(): ConnectionSession = session
  }

  class ConnectionSession(private val wire: ClientWire) {
    fun getWire(): ClientWire = wire
  }

  class InstallInfo(private val anonymizedInstallId: String) {
    fun getAnonymizedInstallId(): String = anonymizedInstallId
  }
}
