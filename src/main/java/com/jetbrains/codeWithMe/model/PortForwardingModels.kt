package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.AsyncSignal
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.ViewableList

/** What a forwarded port does when its wanted port is taken. */
enum class PortStrategy { REASSIGN_WHEN_BUSY, ERROR_WHEN_BUSY }

enum class SocketState { LISTENING }

data class RdSocketAddress(val host: String, val port: Int)

/** Where a forwarded port's server socket listens, or why it does not. */
data class RdPortState(val state: SocketState, val socketAddress: RdSocketAddress?, val error: String?)

/** One packet of a forwarded connection, numbered in the order it was read. */
class DebugTrafficInfo(val counter: Int, val bytes: ByteArray)

/** A port forwarded between the two sides, with its listening state and the connections it carries. */
class RdForwardedPort(val portNumber: Int, val portStrategy: PortStrategy, val desiredSocketAddress: RdSocketAddress?) {
  val rdPortState = OptProperty<RdPortState>()
  val connections = ViewableList<RdConnection>()
}

/** One connection through a forwarded port: the bytes each way and each side's half-closes. */
class RdConnection(val connectionId: String, val clientInitiatedPortNumber: Int) {
  val toServerSocket = AsyncSignal<DebugTrafficInfo>()
  val toDestinationSocket = AsyncSignal<DebugTrafficInfo>()
  val acceptedConnectionSocketInputShutdown = AsyncSignal<Unit>()
  val acceptedConnectionSocketOutputShutdown = AsyncSignal<Unit>()
  val destinationSocketInputShutdown = AsyncSignal<Unit>()
  val destinationSocketOutputShutdown = AsyncSignal<Unit>()
  val ready = AsyncSignal<Unit>()
}

/** The port-forwarding part of a client's protocol: the backend asks the controlling client to confirm a reversed port. */
class PortForwardingModel {
  val askReverseForwardingConfirmation = RdCall<Int, Boolean>()
}

val IProtocol.portForwardingModel: PortForwardingModel get() = getOrCreateExtension("portForwardingModel", ::PortForwardingModel)
