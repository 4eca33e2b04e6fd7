package com.jetbrains.rd.platform.codeWithMe.network.clients

import com.jetbrains.rd.platform.codeWithMe.network.ClientWire
import com.jetbrains.rd.platform.codeWithMe.network.ClosedWireState
import com.jetbrains.rd.platform.codeWithMe.network.OpenWireState
import com.jetbrains.rd.platform.codeWithMe.network.WireState
import com.jetbrains.rd.platform.codeWithMe.network.transport.info.TransportInfo
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** A guest's wire: open until it is closed, with what the guest told of itself when it joined. */
class GuestClientWire(private val transportInfo: TransportInfo?, private val handshake: Handshake?) : ClientWire {
  private val state = Property<WireState>(OpenWireState)

  override fun getTransportInfo(): TransportInfo? = transportInfo

  override fun getState(): IPropertyView<WireState> = state

  fun getHandshake(): Handshake? = handshake

  fun close(reason: String) = state.set(ClosedWireState(reason))

  /** The guest's part of the joining: who the client is. */
  class Handshake(private val clientInfo: Any?) {
    fun getClientInfo(): Any? = clientInfo
  }
}
