package com.jetbrains.rd.platform.codeWithMe.portForwarding

/** How a port is forwarded: for everyone, for one client in either direction, or exposed as a URL. */
interface PortConfiguration {
  /** Port numbers the forwarding asks for. */
  data class PortAttributes(val preferredPortNumber: Int)

  /** A backend port forwarded to every client. */
  interface TcpForwarding : PortConfiguration {
    val attributes: PortAttributes

    /** Which way the port is forwarded. */
    val type: PortDirectionType
      get() = if (this is PerClientTcpReversedForwarding) PortDirectionType.REVERSED else PortDirectionType.DIRECT
  }

  /** A backend port forwarded to one client. */
  interface PerClientTcpForwarding : TcpForwarding

  /** A client port forwarded to the backend. */
  interface PerClientTcpReversedForwarding : TcpForwarding

  /** A backend port exposed at a URL. */
  interface UrlExposure : PortConfiguration {
    val exposedUrl: String
  }

  data class GlobalTcpForwarding(override val attributes: PortAttributes) : TcpForwarding
}

/** Which way a port is forwarded: backend to client, or client to backend. */
enum class PortDirectionType { DIRECT, REVERSED }

/** A forwarded port: [targetPortNumber] is the port forwarded to, [counterpartPortNumber] the one on the other side. */
open class ForwardedPort(
  val configuration: PortConfiguration,
  val targetPortNumber: Int,
  val counterpartPortNumber: Int?,
  val name: String? = null,
  val labels: Set<String> = emptySet(),
) {
  override fun toString(): String = "ForwardedPort($name, $targetPortNumber <-> $counterpartPortNumber, $configuration)"
}

fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.TcpForwarding &&
  configuration !is PortConfiguration.PerClientTcpForwarding &&
  configuration !is PortConfiguration.PerClientTcpReversedForwarding

fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.PerClientTcpForwarding

fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean =
  configuration is PortConfiguration.PerClientTcpReversedForwarding

fun isExposedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.UrlExposure

@get:JvmName("isGlobalForwardedPortProperty")
val PortConfiguration.isGlobalForwardedPort: Boolean get() = isGlobalForwardedPort(this)
@get:JvmName("isPerClientDirectForwardedPortProperty")
val PortConfiguration.isPerClientDirectForwardedPort: Boolean get() = isPerClientDirectForwardedPort(this)
@get:JvmName("isPerClientReversedForwardedPortProperty")
val PortConfiguration.isPerClientReversedForwardedPort: Boolean get() = isPerClientReversedForwardedPort(this)
@get:JvmName("isExposedPortProperty")
val PortConfiguration.isExposedPort: Boolean get() = isExposedPort(this)

@JvmName("isPerClientReversedForwardedPortOf")
fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean = isPerClientReversedForwardedPort(this)

@JvmName("isExposedPortOf")
fun PortConfiguration.isExposedPort(): Boolean = isExposedPort(this)
