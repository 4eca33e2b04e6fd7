package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.client.connection.model.ClientSession
import com.jetbrains.rd.platform.codeWithMe.client.negotiation.NegotiationAccepted
import com.jetbrains.rd.platform.codeWithMe.client.negotiation.NegotiationRejected
import com.jetbrains.rd.platform.codeWithMe.client.negotiation.SessionNegotiator
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.module.ConnectionModule
import com.jetbrains.thinclient.connection.settings.ConnectionTimeoutSettings
import com.jetbrains.thinclient.connection.status.ConnectionClosed
import com.jetbrains.thinclient.connection.status.ConnectionFailure
import com.jetbrains.thinclient.connection.status.ConnectionReady
import com.jetbrains.thinclient.connection.status.ConnectionTrack
import com.jetbrains.thinclient.connection.status.VersionMismatch
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import com.jetbrains.thinclient.link.ConnectionFlowArguments
import kotlinx.coroutines.withTimeout
import java.net.InetSocketAddress

/** Runs one connection flow to a link: reaches the host, asks it to take the client in, and says how that ended. */
object ConnectionFlowRunner {
  suspend fun connect(arguments: ConnectionFlowArguments): ConnectionTrack {
    val lifetime = LifetimeDefinition()
    val settings = ConnectionSettings(arguments.url)
    val status = try {
      val session = ClientSession(lifetime)
      session.setEndpoints(TransportConnector.connect(lifetime, settings, null).endpoints)
      withTimeout(ConnectionTimeoutSettings.instance.timeouts().reconnectDelay() * 10) { session.awaitHost(lifetime) }
    }
    catch (e: Exception) {
      lifetime.terminate()
      return ConnectionFailure(e)
    }
    val sessionInfo = ClientInfoProvider.current.sessionInfo
    return when (val answer = SessionNegotiator.negotiate(ClientId.localId, sessionInfo, status)) {
      is NegotiationAccepted -> {
        ConnectionModule.getInstance().sessionStarted(InetSocketAddress(arguments.url.host, arguments.url.port))
        ConnectionReady
      }
      is NegotiationRejected -> {
        lifetime.terminate()
        VersionMismatch(sessionInfo.buildNumber, answer.answer.toString())
      }
      null -> {
        lifetime.terminate()
        val connection = ClientConnection(arguments.url.toString(), ClientId.localId, arguments.userName)
        ConnectionClosed(ClientContext(LifetimeDefinition(), connection, ClientInfo("thin client", arguments.url.host),
                                       ProtocolPingTracker(), ConnectionLogger("link", settings.uri.scheme)))
      }
    }
  }
}
