package com.jetbrains.rd.platform.codeWithMe.client

import com.jetbrains.rd.platform.codeWithMe.client.connection.model.HostConnectionStatus

/** Where a client's connection to its host stands. */
sealed class ClientConnectionState

/** Not attached to a host yet. */
object InitialState : ClientConnectionState()

/** Attached to the host over the connection [status]. */
data class AttachedState(val status: HostConnectionStatus) : ClientConnectionState()

/** Attached, and the session runs over it. */
data class ActiveState(val status: HostConnectionStatus) : ClientConnectionState()
