package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.network.transport.TransportType

/** Usage events of a session's life: what the user did with the session's users, and the guests that came and went. */
object CodeWithMeLifecycleUsagesCollector {
  private val logger = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

  object CodeWithMeLifecycleLogger {
    fun onCircleRightClick(user: RdUserModel) = log("circle.right.click", user)

    fun onCircleLeftClickStart(user: RdUserModel) = log("circle.left.click.start", user)

    fun onCircleLeftClickStop(user: RdUserModel) = log("circle.left.click.stop", user)

    /** A lost connection came back after [durationMs], with the pings measured then. */
    fun onReconnectionSucceeded(hostName: String, isReconnection: Boolean, clientType: String, pingDirect: Long, pingUiThread: Long,
                                durationMs: Long) =
      logger.info("reconnection.succeeded: $hostName $clientType reconnect=$isReconnection ping=$pingDirect/$pingUiThread ${durationMs}ms")

    /** An attempt to bring a lost connection back failed. */
    fun onReconnectionFailed(sessionKind: String, isReconnection: Boolean, connectionType: String, pingDirect: Int, pingUiThread: Int) =
      logger.info("reconnection.failed: $sessionKind $connectionType reconnect=$isReconnection ping=$pingDirect/$pingUiThread")

    /** A guest joined the session, as the [guestsCount]th guest, with its permissions and the transport it came by. */
    fun onCwmGuestConnected(sessionId: String, guestClientId: ClientId, guestsCount: Int, permissions: String, transportType: TransportType,
                            isUnattendedMode: Boolean) =
      logger.info("guest.connected: $sessionId ${guestClientId.value} guests=$guestsCount $permissions $transportType unattended=$isUnattendedMode")

    /** A guest left the session after [guestConnectionDurationInMinutes]. */
    fun onCwmGuestDisconnected(sessionId: String, guestClientId: ClientId, guestsCount: Int, guestConnectionDurationInMinutes: Int) =
      logger.info("guest.disconnected: $sessionId ${guestClientId.value} guests=$guestsCount ${guestConnectionDurationInMinutes}min")

    private fun log(event: String, user: RdUserModel) = logger.info("$event: ${user.userId.clientIdValue}")
  }
}
