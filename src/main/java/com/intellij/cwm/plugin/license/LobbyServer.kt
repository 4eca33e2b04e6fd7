package com.intellij.cwm.plugin.license

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.nio.channels.ServerSocketChannel
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** The project's session server: the socket guests join and the link that leads to it. */
class LobbyServer(private val project: Project) {
  /** The project's connection to the session server, once it is made. */
  @Volatile
  var lobbyConnection: LobbyConnectionManager? = null

  fun getConnection(): LobbyConnectionManager? = lobbyConnection

  fun getSessionId(): String? = lobbyConnection?.sessionId

  @Volatile
  var serverChannel: ServerSocketChannel? = null
    private set

  /** Listens for guests on [host]:[port]; a second call keeps the first socket. */
  @Synchronized
  fun initializeServer(host: String, port: Int): InetSocketAddress {
    serverChannel?.let { return it.localAddress as InetSocketAddress }
    val channel = ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getByName(host), port))
    serverChannel = channel
    LOG.info("Session server of ${project.name} listens on ${channel.localAddress}")
    return channel.localAddress as InetSocketAddress
  }

  /** The link guests join by; opens the server on loopback and a free port when none listens yet. */
  fun requestJoinLink(): CompletionStage<URI> = CompletableFuture.supplyAsync {
    val address = serverChannel?.localAddress as InetSocketAddress? ?: initializeServer(InetAddress.getLoopbackAddress().hostAddress, 0)
    URI("tcp", null, address.address.hostAddress, address.port, null, null, null)
  }

  companion object {
    private val LOG = logger<LobbyServer>()

    @JvmStatic
    fun getInstance(project: Project): LobbyServer = project.getService(LobbyServer::class.java)
  }
}
