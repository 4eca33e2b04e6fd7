package com.intellij.cwm.plugin.common.session

import com.jetbrains.codeWithMe.protocol.ClientIdentity
import com.jetbrains.codeWithMe.protocol.CodeWithMeTransport

/** Tells the session server of the guests that join and leave a session, through [send] (an event name and its fields). */
class GuestSessionClient(private val sessionId: String, private val send: suspend (String, Map<String, Any?>) -> Unit) {
  suspend fun notifyGuestConnected(
    transportType: CodeWithMeTransport,
    clientAnonymizedInstallId: String,
    connectedClientMoniker: String?,
    connectedUserSubject: String?,
  ) = send("guestConnected", mapOf(
    "sessionId" to sessionId,
    "transportType" to transportType.name,
    "clientAnonymizedInstallId" to clientAnonymizedInstallId,
    "clientMoniker" to connectedClientMoniker,
    "userSubject" to connectedUserSubject,
  ))

  suspend fun notifyGuestDisconnected(
    transportType: CodeWithMeTransport,
    clientConnectionDurationInMillis: Long,
    reason: String,
    clientAnonymizedInstallId: String,
    disconnectedClientMoniker: String?,
    disconnectedUserSubject: String?,
  ) = send("guestDisconnected", mapOf(
    "sessionId" to sessionId,
    "transportType" to transportType.name,
    "durationMillis" to clientConnectionDurationInMillis,
    "reason" to reason,
    "clientAnonymizedInstallId" to clientAnonymizedInstallId,
    "clientMoniker" to disconnectedClientMoniker,
    "userSubject" to disconnectedUserSubject,
  ))
}

/** How a client is named to the session server: its user's name and its client id. */
object ClientIdFormatter {
  fun formatMoniker(identity: ClientIdentity): String = "${identity.getUserName()} (${identity.getClientId()})"
}
