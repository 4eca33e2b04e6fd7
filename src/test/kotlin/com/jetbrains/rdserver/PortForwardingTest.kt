package com.jetbrains.rdserver

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration.PortAttributes
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterBackendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterFrontendForwardedPorts
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter.filterPortsByDirection
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.PortForwardingTabState
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

class PortForwardingTest {
  private object Reversed : PortConfiguration.PerClientTcpReversedForwarding {
    override val attributes = PortAttributes(0)
  }
  private object Exposed : PortConfiguration.UrlExposure {
    override val exposedUrl = "http://localhost:1"
  }

  private val global = ForwardedPort(PortConfiguration.GlobalTcpForwarding(PortAttributes(8080)), 8080, 18080)
  private val reversed = ForwardedPort(Reversed, 5005, 8080)
  private val exposed = ForwardedPort(Exposed, 3000, null)
  private val ports = listOf(global, reversed, exposed)

  @Test
  fun `filters split ports by direction and by the side a port number is on`() {
    assertEquals(listOf(global), ports.filterPortsByDirection(PortDirectionType.DIRECT))
    assertEquals(listOf(reversed), ports.filterPortsByDirection(PortDirectionType.REVERSED))
    // 8080 is the backend end of the global port and the backend end of the reversed one
    assertEquals(listOf(global, reversed), ports.filterBackendForwardedPorts(8080))
    assertEquals(listOf(reversed), ports.filterFrontendForwardedPorts(5005))
    assertEquals(listOf(global), ports.filterForwardedPortsByCounterpartPortNumber(PortDirectionType.DIRECT, 18080))
  }

  @Test
  fun `tab state keeps the list of all ports in step and removes by overall index`() {
    val state = PortForwardingTabState()
    val direct = ForwardedDirectPortUiData()
    val reverse = ForwardedReversePortUiData()
    val exposedPort = ForwardedExposedPortUiData()
    state.addForwardedPorts(listOf(direct, reverse, exposedPort))

    assertEquals(listOf(reverse, direct, exposedPort), state.allForwardedPorts.toList())
    // index 2 counts past the reverse and direct lists into the exposed one
    assertSame(exposedPort, state.removeForwardedPortAt(2))
    state.removeForwardedPort(reverse)
    assertEquals(listOf(direct), state.allForwardedPorts.toList())
    assertEquals(null, state.removeForwardedPortAt(5))
  }
}
