package com.jetbrains.rdserver.unattendedHost

import com.intellij.cwm.plugin.license.LobbyServer
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.ports.HostPorts
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel
import java.util.concurrent.TimeUnit
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertSame

class UnattendedHostManagerTest {
  @Test
  fun `host listens once on loopback, gives a link clients can join by, and reads numeric flags`() {
    val manager = UnattendedHostManager()
    assertNull(manager.remoteDevDirectLink())
    val link = manager.initUnattendedMode(null, HostPorts.DEFAULT)
    assertSame(link, manager.initUnattendedMode(null, HostPorts.DEFAULT))
    val port = link.address.second
    assertEquals("tcp://127.0.0.1:$port", manager.remoteDevDirectLink())
    SocketChannel.open(InetSocketAddress("127.0.0.1", port)).use { manager.serverChannel!!.accept().close() }
    manager.serverChannel!!.close()

    assertEquals(true, UnattendedHostManager.toBooleanWithNumerics(" 2 "))
    assertEquals(false, UnattendedHostManager.toBooleanWithNumerics("0"))
    assertEquals(true, UnattendedHostManager.toBooleanWithNumerics("true"))
    assertNull(UnattendedHostManager.toBooleanWithNumerics("yes"))
  }

  @Test
  fun `a project's join link leads to its session server, opened on demand`() {
    val server = LobbyServer.getInstance(Project("p", "/p"))
    val link = server.requestJoinLink().toCompletableFuture().get(10, TimeUnit.SECONDS)
    assertEquals("tcp", link.scheme)
    assertEquals((server.serverChannel!!.localAddress as InetSocketAddress).port, link.port)
    SocketChannel.open(InetSocketAddress(link.host, link.port)).use { server.serverChannel!!.accept().close() }
    server.serverChannel!!.close()
  }
}
