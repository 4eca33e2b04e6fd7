package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Outcome of a request to forward a port. */
sealed class PortForwardingResult {
  data class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error : PortForwardingResult() {
    abstract val message: String
  }

  data class PortAlreadyForwarded(val portNumber: Int) : Error() {
    override val message: String get() = "Port $portNumber is already forwarded"
  }

  data class CyclicForwardingError(val portNumber: Int) : Error() {
    override val message: String get() = "Forwarding port $portNumber would make a cycle"
  }

  data class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error() {
    override val message: String get() = "Port $portNumber is out of the valid range $validRange"
  }

  data class DeclinedByUsers(val portNumber: Int) : Error() {
    override val message: String get() = "Forwarding port $portNumber was declined"
  }
}
