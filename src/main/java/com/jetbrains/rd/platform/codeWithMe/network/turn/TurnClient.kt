package com.jetbrains.rd.platform.codeWithMe.network.turn

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.network.IDatagramSocketWrapper
import com.jetbrains.rd.platform.codeWithMe.network.turn.message.request.TurnRequestCreator
import com.jetbrains.rd.util.lifetime.Lifetime
import org.ice4j.TransportAddress
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/** A TURN request that cannot be made. */
class TurnError(message: String) : Exception(message)

/** A relay allocation on the TURN server: its relayed address, how long it lives, and when it is to be refreshed. */
class TurnAllocation(val relayedAddress: TransportAddress, val lifetime: Lifetime, @Volatile var refreshAtMillis: Long) {
  val isRefreshRequired: Boolean get() = System.currentTimeMillis() >= refreshAtMillis
}

/** A channel of the allocation bound to one peer, and when it is to be bound again. */
class TurnChannel(val channelNumber: Char, val peerAddress: InetSocketAddress, @Volatile var refreshAtMillis: Long) {
  val isRefreshRequired: Boolean get() = System.currentTimeMillis() >= refreshAtMillis
}

/** The client's side of the relay: its channels by number. */
class TurnRelaySocket {
  val peersByChannel: MutableMap<Char, TurnChannel> = ConcurrentHashMap()
}

/**
 * A client of a TURN server, sending from [datagramSocket] to [server]: it keeps its allocation and its channels alive
 * with refresh and channel-bind requests (RFC 5766).
 */
class TurnClient(private val datagramSocket: IDatagramSocketWrapper, private val server: InetSocketAddress) {
  companion object {
    val logger: Logger = Logger.getInstance(TurnClient::class.java)

    /** An allocation asks for ten minutes and is refreshed a minute before they are up; a channel lives ten minutes. */
    private const val ALLOCATION_LIFETIME_SECONDS = 600
    private const val REFRESH_MARGIN_MILLIS = 60_000L
    private const val CHANNEL_LIFETIME_MILLIS = 600_000L
  }

  private val stunStack = StunStack()

  val isKeepAliveThreadRunning = AtomicBoolean(false)

  @Volatile
  var activeAllocationOrNull: TurnAllocation? = null

  val socket = TurnRelaySocket()

  /** Asks the server to keep the allocation for another lifetime. */
  fun refreshAllocation() {
    val allocation = activeAllocationOrNull ?: throw TurnError("there is no allocation to refresh")
    send(TurnRequestCreator.create("refresh") { MessageFactory.createRefreshRequest(ALLOCATION_LIFETIME_SECONDS) })
    allocation.refreshAtMillis = System.currentTimeMillis() + ALLOCATION_LIFETIME_SECONDS * 1000L - REFRESH_MARGIN_MILLIS
  }

  /** Binds [channelNumber] to [peer], or binds it again before the binding ends. */
  fun channelBind(channelNumber: Char, peer: TransportAddress) {
    send(TurnRequestCreator.create("channel bind") {
      MessageFactory.createChannelBindRequest(channelNumber, peer, TransactionID.createNewTransactionID().bytes)
    })
    val expiresAt = System.currentTimeMillis() + CHANNEL_LIFETIME_MILLIS - REFRESH_MARGIN_MILLIS
    socket.peersByChannel.compute(channelNumber) { _, channel ->
      channel?.also { it.refreshAtMillis = expiresAt } ?: TurnChannel(channelNumber, InetSocketAddress(peer.address, peer.port), expiresAt)
    }
  }

  private fun send(request: org.ice4j.message.Message) {
    datagramSocket.send(request.encode(stunStack), server)
  }
}
