// Example start: does the IDE's part for this plug-in on the host stand-ins — registers the services, runs the
// unattended host starter with its arguments and the project-open activity, and the thin client's connection
// handler and connection controller — and prints what happened.
package com.jetbrains.rdserver.example

import com.intellij.cwm.frontend.connection.GuestConnectionHandler
import com.intellij.cwm.plugin.internal.RdServerOnProjectOpen
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.ide.ApplicationStarters
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rdserver.toolWindow.BackendServerToolWindowManager
import com.jetbrains.rdserver.unattendedHost.UnattendedHostManager
import com.jetbrains.rdserver.unattendedHost.UnattendedHostStarter
import com.jetbrains.rdserver.unattendedHost.UnattendedHostUniversalStarter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.ClientConnection
import com.jetbrains.thinclient.connection.ClientContext
import com.jetbrains.thinclient.connection.ClientInfo
import com.jetbrains.thinclient.connection.ConnectionController
import com.jetbrains.thinclient.connection.ConnectionLogger
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.diagnostics.ProtocolPingTracker
import java.net.URI
import java.nio.file.Path
import kotlin.system.exitProcess

fun main(args: Array<String>) {
  val projectDir = Path.of(args.firstOrNull() ?: System.getProperty("user.dir")).toAbsolutePath()
  val app = ApplicationManager.getApplication()
  app.registerService(ProjectManager::class.java, ProjectManager())
  app.registerService(UnattendedHostManager::class.java, UnattendedHostManager())
  app.registerService(CodeWithMeSystemSettings::class.java, CodeWithMeSystemSettings())

  // The IDE hands a starter its command name first, then the command line's own arguments.
  val starterArgs = listOf("unattendedHost", projectDir.toString())
  // The plug-in registers its unattended host starter under its command name; the universal starter delegates to it.
  step("unattended host starter registered") { ApplicationStarters.byCommand[starterArgs[0]] = UnattendedHostStarter() }
  val starter = UnattendedHostUniversalStarter()
  step("starter premain $starterArgs") { starter.premain(starterArgs) }
  step("starter start") { runBlocking { starter.start(starterArgs) } }
  println("direct link: ${UnattendedHostManager.getInstance().remoteDevDirectLink() ?: "none"}")

  val project = ProjectManager.getInstance().openProject(projectDir)
  println("project opened: ${project.name} at ${project.basePath}")
  // The plug-in replaces the project's tool window manager with the backend's, which keeps each client's windows.
  project.registerServiceInstance(ToolWindowManager::class.java, BackendServerToolWindowManager(project))
  step("project-open activity") { runBlocking { RdServerOnProjectOpen().execute(project) } }

  // The thin client's side: its connection handler is told the connection's states.
  step("guest connection handler") {
    val handler = GuestConnectionHandler(CoroutineScope(Dispatchers.Default))
    runBlocking { handler.handleState(ConnectionStateKind.Connecting) }
  }

  // The thin client's connection controller connects to a host listening on loopback.
  step("thin client connection controller") {
    java.nio.channels.ServerSocketChannel.open().bind(java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0)).use { host ->
      val lifetime = LifetimeDefinition()
      val context = ClientContext(lifetime, ClientConnection("example", ClientId.localId, "example connection"),
                                  ClientInfo("thin client", "localhost"), ProtocolPingTracker(), ConnectionLogger("example", "tcp"))
      val settings = MutableStateFlow<ConnectionSettings?>(ConnectionSettings(URI("tcp://localhost:${host.socket().localPort}")))
      try {
        runBlocking { withTimeoutOrNull(2000) { ConnectionController.initialize(context, settings, context.pingTracker) } }
        println("thin client connection: ${context.connection.state.value}")
      }
      finally {
        lifetime.terminate()
      }
    }
  }

  app.dispose()
  exitProcess(0)
}

private fun step(name: String, action: () -> Unit) {
  try {
    action()
    println("$name: done")
  }
  catch (e: Throwable) {
    var cause: Throwable = e
    while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
    println("$name: stopped by ${e.javaClass.simpleName} (${cause.javaClass.name}: ${cause.message})")
  }
}
