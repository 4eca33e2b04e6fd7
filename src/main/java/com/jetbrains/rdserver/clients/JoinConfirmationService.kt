package com.jetbrains.rdserver.clients

import com.jetbrains.rd.platform.codeWithMe.connection.Wire
import com.jetbrains.rdserver.join.ClientJoinHandler
import com.jetbrains.rdserver.join.JoinState
import java.util.concurrent.CompletableFuture

/** Who a joining client says it is. */
data class ClientInfo(val userName: String, val clientId: String)

/** Asks the host whether a client may join, and keeps the handlers of the clients that are joining. */
internal interface JoinConfirmationService {
  /** Completes [result] with the host's answer for [userName], at once when no question is needed. */
  fun askForConfirmationIfNeeded(userName: String, connectionInfo: ClientInfo, wire: Wire, result: CompletableFuture<JoinState?>)

  fun removeHandler(handler: ClientJoinHandler)
}
