package com.jetbrains.thinclient.connection

import com.jetbrains.rd.platform.codeWithMe.buffer.Frame
import com.jetbrains.rd.platform.codeWithMe.channel.Settings
import com.jetbrains.rd.platform.codeWithMe.connect.Endpoint
import com.jetbrains.rd.platform.codeWithMe.connect.ProtocolRef
import com.jetbrains.rd.platform.codeWithMe.transport.protocol.frames.CheckResult
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.net.URI
import java.nio.channels.SocketChannel

/** The ways to reach the host that the connection settings give. */
class TransportConnector(val endpoints: List<Endpoint>) {
  companion object {
    /** The host's address is reached over TCP; [pinHandler] would check a secure wire's pin, which TCP has none of. */
    fun connect(lifetime: Lifetime, settings: ConnectionSettings, pinHandler: Any?): TransportConnector =
      TransportConnector(listOf(SocketEndpoint(settings.uri)))
  }
}

private object TcpSettings : Settings {
  override fun getDisplayName(): String = "TCP"
}

/** The host reached by a TCP connection to its address; the connection is closed when its lifetime ends. */
private class SocketEndpoint(private val uri: URI) : Endpoint {
  override fun getName(): String = "tcp://${uri.host}:${uri.port}"

  override fun getSettings(): Settings = TcpSettings

  override fun createTransport(lifetime: Lifetime): ProtocolRef {
    val socket = SocketChannel.open(InetSocketAddress(uri.host, uri.port))
    lifetime.onTermination { socket.close() }
    return object : ProtocolRef {
      private var index = 0

      override fun getName(): String = this@SocketEndpoint.getName()

      override fun getTransportId(): Int = index

      override fun setIndex(index: Int) {
        this.index = index
      }

      override fun getChannel(): ProtocolRef.FrameChannel = ProtocolRef.FrameChannel { frame: Frame ->
        val bytes = frame.buffer.duplicate()
        while (bytes.hasRemaining()) socket.write(bytes)
      }

      /** A TCP connection the host accepted works. */
      override fun check(): Any = CheckResult(socket.isConnected)

      override fun getResource(): ProtocolRef.Resource = ProtocolRef.Resource { socket.close() }
    }
  }
}
