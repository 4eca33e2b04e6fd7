package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation

/** A port the backend's manager forwards; it stops being valid when the manager removes it. */
internal class ForwardedPortImpl private constructor(
  configuration: PortConfiguration,
  targetPortNumber: Int,
  counterpartPortNumber: Int?,
  val presentation: PortPresentation,
  labels: Set<String>,
) : ForwardedPort(configuration, targetPortNumber, counterpartPortNumber, presentation.name, labels) {
  @Volatile
  var isValid: Boolean = true

  companion object {
    fun create(portNumber: Int, labels: Set<String>, configuration: PortConfiguration, presentation: PortPresentation): ForwardedPortImpl =
      ForwardedPortImpl(configuration, portNumber, (configuration as? PortConfiguration.TcpForwarding)?.attributes?.preferredPortNumber,
                        presentation, labels)
  }
}
