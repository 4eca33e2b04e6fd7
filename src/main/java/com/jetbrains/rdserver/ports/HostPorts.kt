package com.jetbrains.rdserver.ports

/** The port the backend host listens on for clients. */
sealed interface HostPort {
  /** The number to bind; 0 lets the system pick a free port. */
  val number: Int
}

/** A port given on the command line. */
data class FixedHostPort(override val number: Int) : HostPort

/** No port was given: any free port. */
object DefaultHostPort : HostPort {
  override val number: Int get() = 0
}

object HostPorts {
  @JvmField val DEFAULT: HostPort = DefaultHostPort
}
