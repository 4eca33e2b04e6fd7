package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** Outcome of a request to forward a port. */
sealed class PortForwardingResult {
  data class Success(val port: ForwardedPort) : PortForwardingResult()

  sealed class Error : PortForwardingResult()
  data class PortAlreadyForwarded(val portNumber: Int) : Error()
  data class CyclicForwardingError(val portNumber: Int) : Error()
  data class PortOutOfValidRange(val portNumber: Int, val validRange: IntRange) : Error()
  data class DeclinedByUsers(val portNumber: Int) : Error()
}
