package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.ports.HostPort
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.file.Path

/** Address a client joins the host at. */
class JoinLink(val address: Pair<InetAddress, Int>)

/** Holds the unattended (no user at the host) mode and the socket that clients join. */
@Service
class UnattendedHostManager {
  @Volatile
  var isUnattendedMode: Boolean = false
    private set

  @Volatile
  private var joinLink: JoinLink? = null

  @Volatile
  var serverChannel: ServerSocketChannel? = null
    private set

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  /** Opens the socket clients join on [address] (loopback when null) and [port]; a second call keeps the first socket. */
  @Synchronized
  fun initUnattendedMode(address: InetAddress?, port: HostPort): JoinLink {
    joinLink?.let { return it }
    val channel = ServerSocketChannel.open().bind(InetSocketAddress(address ?: InetAddress.getLoopbackAddress(), port.number))
    serverChannel = channel
    val bound = channel.localAddress as InetSocketAddress
    LOG.info("Listening for clients on $bound")
    return JoinLink(bound.address to bound.port).also { joinLink = it }
  }

  fun remoteDevDirectLink(): String? = joinLink?.let { "tcp://${it.address.first.hostAddress}:${it.address.second}" }

  fun openProject(projectPath: String): Project = ProjectManager.getInstance().openProject(Path.of(projectPath))

  companion object {
    private val LOG = logger<UnattendedHostManager>()

    @JvmField
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("UNATTENDED_HOST_PROJECT_LINK")

    /** Trusts every opened project; set by the host's system property. */
    val shouldTrustAllProjects: Boolean get() = java.lang.Boolean.getBoolean("idea.trust.all.projects")

    fun getInstance(): UnattendedHostManager = service()

    /** Reads true/false as well as numbers (0 is false, any other number true); anything else is null. */
    fun toBooleanWithNumerics(value: String?): Boolean? {
      val text = value?.trim() ?: return null
      text.toBooleanStrictOrNull()?.let { return it }
      return text.toLongOrNull()?.let { it != 0L }
    }
  }
}
