// Stand-in for the IDE platform's SSH service (host code, not served by any registry): its connector to the user's own
// SSH agent, found through SSH_AUTH_SOCK, over a Unix domain socket.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.function.Supplier

class SshConnectionService {
  /** The connector to the user's agent with the socket it speaks on, or null when no agent runs. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    System.getenv("SSH_AUTH_SOCK")?.let { Path.of(it) }?.takeIf { Files.exists(it) }?.let { Pair(AgentSocketConnector(it), it.toString()) }
  }

  private class AgentSocketConnector(private val socket: Path) : Connector {
    override fun getName(): String = "ssh-agent"

    override fun isAvailable(): Boolean = Files.exists(socket)

    override fun query(buffer: Buffer) {
      try {
        SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
          channel.connect(UnixDomainSocketAddress.of(socket))
          channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
          buffer.rewind()
          fill(channel, buffer.buffer, 4)
          val length = buffer.int
          buffer.rewind()
          buffer.checkFreeSize(length)
          fill(channel, buffer.buffer, length)
        }
      }
      catch (e: IOException) {
        throw AgentProxyException(e.toString())
      }
    }

    private fun fill(channel: SocketChannel, into: ByteArray, count: Int) {
      val target = ByteBuffer.wrap(into, 0, count)
      while (target.hasRemaining()) if (channel.read(target) < 0) throw IOException("The agent closed the socket")
    }
  }

  companion object {
    private val instance = SshConnectionService()

    fun getInstance(): SshConnectionService = instance
  }
}
