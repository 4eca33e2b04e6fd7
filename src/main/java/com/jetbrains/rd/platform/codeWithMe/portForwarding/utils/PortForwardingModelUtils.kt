package com.jetbrains.rd.platform.codeWithMe.portForwarding.utils

import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdPortState
import com.jetbrains.codeWithMe.model.RdSocketAddress
import com.jetbrains.rd.util.reactive.IScheduler
import java.net.InetSocketAddress

private fun RdConnection.signals() = listOf(toServerSocket, toDestinationSocket, acceptedConnectionSocketInputShutdown,
                                            acceptedConnectionSocketOutputShutdown, destinationSocketInputShutdown,
                                            destinationSocketOutputShutdown, ready)

/** The scheduler on which the connection's signals reach their handlers. */
var RdConnection.scheduler: IScheduler?
  get() = toServerSocket.scheduler
  set(value) = signals().forEach { it.scheduler = value }

@JvmName("useScheduler")
fun RdConnection.setScheduler(scheduler: IScheduler) {
  this.scheduler = scheduler
}

fun RdSocketAddress.toSocketAddress(): InetSocketAddress = InetSocketAddress(host, port)

fun InetSocketAddress.toRdSocketAddress(): RdSocketAddress = RdSocketAddress(address.hostAddress, port)

/** The state for logs: `LISTENING on host:port`, with the error when there is one. */
fun RdPortState.readable(): String =
  state.name + (socketAddress?.let { " on ${it.host}:${it.port}" } ?: "") + (error?.let { " ($it)" } ?: "")
