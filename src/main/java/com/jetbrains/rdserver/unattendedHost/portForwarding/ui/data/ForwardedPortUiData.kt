package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** Status column of a row: the socket state and its icon. */
class PortStatusUiData {
  val state: Property<ServerSocketPortState?> = Property(null)
  val icon: Property<Icon?> = Property(null)
}

/** A row of the port forwarding tab. */
abstract class ForwardedPortUiData {
  val forwardedPortProperty: Property<ForwardedPort?> = Property(null)
  val nameProperty: Property<String> = Property("")
  val descriptionProperty: Property<String> = Property("")
  val tooltipProperty: Property<String?> = Property(null)
  val isReadOnlyProperty: Property<Boolean> = Property(false)
  val localPortValueProperty: Property<String> = Property("")
  val remotePortValueProperty: Property<String> = Property("")
  val statusProperty: PortStatusUiData = PortStatusUiData()

  val name: String get() = nameProperty.value

  fun updateStateDependentData(state: ServerSocketPortState) = statusProperty.state.set(state)
}

/** A backend port forwarded to the client. */
open class ForwardedDirectPortUiData : ForwardedPortUiData()

/** A backend port exposed at a URL. */
open class ForwardedExposedPortUiData : ForwardedDirectPortUiData()

/** A client port forwarded to the backend. */
open class ForwardedReversePortUiData : ForwardedPortUiData()

object ForwardPortUiDataFactory {
  /** A row for [port], of the kind its configuration calls for. */
  fun createUiDataFromForwardedPort(lifetime: Lifetime, port: ForwardedPort): ForwardedPortUiData {
    val configuration = port.configuration
    val data = when {
      configuration.isPerClientReversedForwardedPort() -> ForwardedReversePortUiData()
      configuration.isExposedPort() -> ForwardedExposedPortUiData()
      else -> ForwardedDirectPortUiData()
    }
    data.forwardedPortProperty.set(port)
    data.nameProperty.set(port.name ?: "")
    data.remotePortValueProperty.set(port.targetPortNumber.toString())
    data.localPortValueProperty.set(
      (configuration as? PortConfiguration.UrlExposure)?.exposedUrl ?: port.counterpartPortNumber?.toString() ?: "")
    return data
  }
}
