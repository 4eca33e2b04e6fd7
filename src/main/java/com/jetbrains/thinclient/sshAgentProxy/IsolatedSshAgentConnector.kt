package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path

/**
 * An SSH agent of the client's own that holds only the keys the user picked for the host: started on first use from
 * the binaries in [agentDirectory], on a socket in a private temporary folder, and fed its keys by ssh-add.
 */
class IsolatedSshAgentConnector private constructor(
  private val askPass: AskPassSupport,
  private val agentDirectory: () -> File,
) : Connector {
  private var agent: Process? = null
  private var socket: Path? = null

  override fun getName(): String = "isolated ssh-agent"

  override fun isAvailable(): Boolean = binary("ssh-agent").canExecute()

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(UnixDomainSocketAddress.of(agentSocket())).use { channel ->
        channel.write(ByteBuffer.wrap(buffer.buffer, 0, buffer.length))
        val input = DataInputStream(Channels.newInputStream(channel))
        val length = input.readInt()
        buffer.rewind()
        buffer.checkFreeSize(length)
        input.readFully(buffer.buffer, 0, length)
      }
    }
    catch (e: IOException) {
      throw AgentProxyException(e.toString())
    }
  }

  fun clearKeys() = sshAdd("-D")

  fun addSshKey(key: File) = sshAdd(key.path)

  /** Stops the agent with its keys and deletes its socket folder; the next use starts a new one. */
  @Synchronized
  fun stop() {
    agent?.destroy()
    socket?.parent?.toFile()?.deleteRecursively()
    agent = null
    socket = null
  }

  private fun binary(name: String): File =
    agentDirectory().resolve(name).takeIf { it.exists() } ?: agentDirectory().resolve("$name.exe")

  @Synchronized
  private fun agentSocket(): Path {
    val running = socket
    if (running != null && agent?.isAlive == true) return running
    val path = Files.createTempDirectory("ssh-agent").resolve("agent.sock")
    agent = ProcessBuilder(binary("ssh-agent").path, "-D", "-a", path.toString()).redirectErrorStream(true).start()
    val deadline = System.currentTimeMillis() + 5_000
    while (!Files.exists(path)) {
      if (agent?.isAlive != true || System.currentTimeMillis() > deadline) throw IOException("ssh-agent did not start")
      Thread.sleep(20)
    }
    socket = path
    return path
  }

  private fun sshAdd(vararg arguments: String) {
    val builder = ProcessBuilder(listOf(binary("ssh-add").path) + arguments).redirectErrorStream(true)
    builder.environment()["SSH_AUTH_SOCK"] = agentSocket().toString()
    builder.environment().putAll(askPass.environment)
    val process = builder.start()
    val output = process.inputStream.readAllBytes().toString(Charsets.UTF_8).trim()
    if (process.waitFor() != 0) throw IOException("ssh-add ${arguments.joinToString(" ")} failed: $output")
  }

  /** How ssh-add asks for a key's passphrase: the environment that names the helper it runs. */
  class AskPassSupport(val environment: Map<String, String>)

  companion object {
    /** Asks through the helper that SSH_ASKPASS names, when the user has one; ssh-add cannot ask otherwise. */
    fun createIdeaAskPassSupport(): AskPassSupport =
      AskPassSupport(System.getenv("SSH_ASKPASS")?.let { mapOf("SSH_ASKPASS" to it, "SSH_ASKPASS_REQUIRE" to "force") } ?: emptyMap())

    fun createConnector(askPass: AskPassSupport, agentDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, agentDirectory)
  }
}
