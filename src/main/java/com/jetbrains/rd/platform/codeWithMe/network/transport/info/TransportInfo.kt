package com.jetbrains.rd.platform.codeWithMe.network.transport.info

import com.jetbrains.rd.platform.codeWithMe.network.transport.TransportType

/** What carries a client's connection, and the install id of the client at its other end. */
class TransportInfo(private val transportType: TransportType, val installId: String) {
  fun getTransportType(): TransportType = transportType
}
