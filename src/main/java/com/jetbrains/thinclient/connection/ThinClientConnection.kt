package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.client.connection.model.ClientSession
import com.jetbrains.rd.platform.codeWithMe.client.negotiation.NegotiationAccepted
import com.jetbrains.rd.platform.codeWithMe.client.negotiation.NegotiationRejected
import com.jetbrains.rd.platform.codeWithMe.client.negotiation.SessionNegotiator
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.comms.ConnectionProgressWindow
import com.jetbrains.thinclient.comms.SecureWirePinHandler
import com.jetbrains.thinclient.connection.errors.ConnectionFailedException
import com.jetbrains.thinclient.connection.errors.PresentableConnectionException
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import kotlinx.coroutines.CompletableDeferred
import kotlin.time.Duration

/**
 * One connection of the thin client to its host, for as long as [lifetime] lives: it reaches the host, is taken in, and
 * runs the session over it. A TCP wire has no certificate, so [pinHandler] has nothing to check on it.
 */
class ThinClientConnection(
  private val lifetime: LifetimeDefinition,
  private val progressWindow: ConnectionProgressWindow,
  private val pinHandler: SecureWirePinHandler?,
  private val clientInfo: ClientInfo?,
) {
  suspend fun connect(settings: ConnectionSettings): ClientContext {
    progressWindow.text = "Connecting to ${settings.uri}"
    val session = ClientSession(lifetime)
    session.setEndpoints(TransportConnector.connect(lifetime, settings, pinHandler).endpoints)
    val status = try {
      session.awaitHost(lifetime)
    }
    catch (e: Exception) {
      throw ConnectionFailedException(e.message)
    }
    val connection = ClientConnection(settings.clientId(), ClientId.localId, settings.uri.toString())
    when (val answer = SessionNegotiator.negotiate(ClientId.localId, ClientInfoProvider.current.sessionInfo, status)) {
      is NegotiationAccepted -> connection.attach(status)
      is NegotiationRejected -> throw PresentableConnectionException("The host turned the client away: ${answer.answer}")
      null -> throw ConnectionFailedException("The host at ${settings.uri} did not answer")
    }
    return ClientContext(lifetime, connection, clientInfo ?: ClientInfo("thin client", settings.uri.host), ProtocolPingTracker(),
                         ConnectionLogger("session", settings.uri.scheme))
  }

  /** Runs the session's [action] over the connection, and returns when the connection ends. */
  suspend fun runSession(context: ClientContext, connectedIn: Duration, action: suspend (ClientContext) -> Unit) {
    progressWindow.text = "Connected in ${connectedIn.inWholeMilliseconds} ms"
    context.connection.activate()
    action(context)
    val ended = CompletableDeferred<Unit>()
    context.lifetime.onTermination { ended.complete(Unit) }
    ended.await()
  }

  companion object {
    private val logger = Logger.getInstance(ThinClientConnection::class.java)

    fun getLogger(): Logger = logger
  }
}
