package com.jetbrains.rd.platform.codeWithMe.comms.state

/** States of a connection, as a connection state tracker moves through them. */
sealed class ConnectionStateKind {
  object NotConnected : ConnectionStateKind()
  object Connecting : ConnectionStateKind()
  object Connected : ConnectionStateKind()
  data class Faulted(val error: Throwable? = null) : ConnectionStateKind()
  object Closed : ConnectionStateKind()
  data class Declined(val reason: Any? = null) : ConnectionStateKind()
  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()

  override fun toString(): String = javaClass.simpleName
}
