package com.intellij.cwm.plugin.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.permissions.ClientPermissionManager

/** The permissions that the host shares with the clients of a project. */
class CwmSharedPermissionManager(private val project: Project) {
  fun getClientPermissionModel(session: ClientProjectSession): ClientPermissionManager = ClientPermissionManager.getInstance(session)

  companion object {
    fun getInstance(project: Project): CwmSharedPermissionManager = project.service<CwmSharedPermissionManager>()
  }
}

/** How usage statistics name a client's permissions. */
fun ClientPermissionManager.toStatisticsData(): String = if (hasFileWriteAccess()) "read_write" else "read_only"
