package com.jetbrains.rd.platform.codeWithMe.connection

import com.jetbrains.rd.util.reactive.Signal

/** What a client's connection goes through while it joins a session. */
sealed class WireEvent

object Connected : WireEvent()

object Joined : WireEvent()

object Disconnected : WireEvent()

/** Whether the host lets a connection in without asking. */
data class WirePermission(val isAllowed: Boolean)

data class WireDescriptor(val permission: WirePermission?)

/** One connection of a client, with the events of its joining. */
class Wire(val id: String, val descriptor: WireDescriptor?) {
  val state = Signal<WireEvent>()
}

/** The host's answer to a connection that asks to join. */
enum class ConfirmationResult { ACCEPTED, DECLINED, USER_DECLINED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED }
