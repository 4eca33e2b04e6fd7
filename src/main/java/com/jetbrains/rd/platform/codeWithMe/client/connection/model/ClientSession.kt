package com.jetbrains.rd.platform.codeWithMe.client.connection.model

import com.jetbrains.rd.platform.codeWithMe.connect.Endpoint
import com.jetbrains.rd.platform.codeWithMe.connect.ProtocolRef
import com.jetbrains.rd.platform.codeWithMe.connect.TransportCreators
import com.jetbrains.rd.util.lifetime.Lifetime

/** The connection to the host that won the race of a session's endpoints. */
class HostConnectionStatus(val protocol: ProtocolRef) {
  val name: String get() = protocol.name

  /** Lets go of the transport the connection runs on. */
  val channel: HostChannel = HostChannel(protocol)
}

class HostChannel(private val protocol: ProtocolRef) {
  fun close() = protocol.resource.release()
}

/** A client's attempt to reach its host: its endpoints race, and the first that works carries the session. */
class ClientSession(lifetime: Lifetime) {
  private val creators = TransportCreators(lifetime)

  fun setEndpoints(endpoints: List<Endpoint>) = creators.addCreators(endpoints)

  suspend fun awaitHost(lifetime: Lifetime): HostConnectionStatus = HostConnectionStatus(creators.connect(lifetime))
}
