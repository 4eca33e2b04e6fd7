package com.jetbrains.rd.platform.codeWithMe.client.negotiation

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.client.connection.model.HostConnectionStatus
import com.jetbrains.rd.platform.codeWithMe.transport.protocol.frames.CheckResult

/** What the host said to a client that asked to join its session. */
sealed class NegotiationResult

object NegotiationAccepted : NegotiationResult()

data class NegotiationRejected(val answer: Any?) : NegotiationResult()

/** What a client tells the host of itself when it asks to join. */
data class SessionInfo(val productCode: String, val buildNumber: String)

object SessionNegotiator {
  /** Asks the host over [status] to take the client in: accepted when it answers the check, none when it does not answer. */
  fun negotiate(clientId: ClientId, sessionInfo: SessionInfo, status: HostConnectionStatus): NegotiationResult? {
    val answer = try {
      status.protocol.check()
    }
    catch (e: Exception) {
      return null
    }
    return if (answer is CheckResult && answer.isSuccess()) NegotiationAccepted else NegotiationRejected(answer)
  }
}
