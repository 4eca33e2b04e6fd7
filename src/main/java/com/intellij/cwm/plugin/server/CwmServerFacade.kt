package com.intellij.cwm.plugin.server

import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.connection.ServerConnectionManager

/** The project's session server as the plug-in sees it: the connections of the clients that joined. */
class CwmServerFacade(private val project: Project) {
  private val connectionManager = ServerConnectionManager()

  fun getConnectionManager(): ServerConnectionManager = connectionManager

  companion object {
    fun getInstance(project: Project): CwmServerFacade = project.service<CwmServerFacade>()
  }
}
