package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** The backend's forwarded ports: which exist, by label or port number, and their removal. */
interface PortForwardingManager {
  fun isPortForwardingEnabled(): Boolean

  fun removePort(port: ForwardedPort): Boolean

  fun getPorts(label: String): List<ForwardedPort>

  fun getPorts(): List<ForwardedPort>

  @Deprecated("Please use getPorts() method instead.")
  fun getPorts(hostPortNumber: Int): List<ForwardedPort>
}

/** How a forwarded port is shown to the users. */
data class PortPresentation(val name: String? = null)

/** Thrown where a port is asked for that another forwarding already holds. */
class PortAlreadyForwardedException(message: String?, val existingPort: ForwardedPort) : IllegalStateException(message) {
  constructor(existingPort: ForwardedPort) : this("Port ${existingPort.targetPortNumber} is already forwarded", existingPort)
}
