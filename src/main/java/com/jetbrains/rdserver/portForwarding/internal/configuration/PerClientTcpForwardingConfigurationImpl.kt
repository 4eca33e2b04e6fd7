package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration

/** A backend port forwarded to one client. */
internal data class PerClientTcpForwardingConfigurationImpl(
  override val attributes: PortConfiguration.PortAttributes,
) : PortConfiguration.PerClientTcpForwarding

/** A client port forwarded to the backend. */
internal data class PerClientTcpReversedForwardingConfigurationImpl(
  override val attributes: PortConfiguration.PortAttributes,
) : PortConfiguration.PerClientTcpReversedForwarding
