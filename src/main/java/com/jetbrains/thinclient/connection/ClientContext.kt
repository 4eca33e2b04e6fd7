package com.jetbrains.thinclient.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.platform.codeWithMe.Q.N
import com.jetbrains.rd.platform.codeWithMe.Q.X
import com.jetbrains.rd.platform.codeWithMe.client.ActiveState
import com.jetbrains.rd.platform.codeWithMe.client.AttachedState
import com.jetbrains.rd.platform.codeWithMe.client.ClientConnectionState
import com.jetbrains.rd.platform.codeWithMe.client.InitialState
import com.jetbrains.rd.platform.codeWithMe.client.connection.model.HostConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.client.negotiation.SessionInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.security.cert.X509Certificate

/** The thin client's connection to its host: attached to a transport, then active once the session runs over it. */
class ClientConnection(val sessionId: String, val clientId: ClientId, val name: String) {
  val state = Property<ClientConnectionState>(InitialState)

  fun attach(status: HostConnectionStatus) {
    state.value = AttachedState(status)
  }

  fun activate() {
    val attached = state.value as? AttachedState ?: error("$name is not attached to a host")
    state.value = ActiveState(attached.status)
  }
}

/** What the client tells about itself in usage events: its kind and the host it is connected to. */
class ClientInfo(val clientType: String, val hostName: String)

/** How usage events name the client's session and connection. */
class ConnectionLogger(private val sessionKind: String, private val connectionType: String) {
  fun sessionKind(): String = sessionKind

  fun connectionType(): String = connectionType
}

/** What one connection of the thin client runs in: its lifetime, the connection, the client and its ping. */
class ClientContext(
  val lifetime: Lifetime,
  val connection: ClientConnection,
  val clientInfo: ClientInfo,
  val pingTracker: ProtocolPingTracker,
  val logger: ConnectionLogger,
) {
  /** How the host runs the session, the product it runs and the session's protocol and certificate, once the host tells them. */
  lateinit var stateHolder: N
  lateinit var productInfo: X
  lateinit var protocol: IProtocol
  lateinit var certificate: X509Certificate
}

/** What the client tells the host of itself when it asks to join: the product and build it runs. */
class ClientInfoProvider(val sessionInfo: SessionInfo) {
  companion object {
    val current: ClientInfoProvider
      get() = ApplicationInfoImpl.getShadowInstance().build.let {
        ClientInfoProvider(SessionInfo(it.productCode, it.asStringWithoutProductCodeAndSnapshot()))
      }
  }
}
