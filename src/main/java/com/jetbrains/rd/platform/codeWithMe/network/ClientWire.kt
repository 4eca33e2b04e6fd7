package com.jetbrains.rd.platform.codeWithMe.network

import com.jetbrains.rd.platform.codeWithMe.network.transport.info.TransportInfo
import com.jetbrains.rd.util.reactive.IPropertyView

/** A client's connection as the host sees it: what carries it and whether it is still open. */
interface ClientWire {
  fun getTransportInfo(): TransportInfo?

  fun getState(): IPropertyView<WireState>
}

/** Where a wire stands: open, or closed for a reason. */
sealed class WireState

object OpenWireState : WireState()

class ClosedWireState(val reason: String) : WireState()
