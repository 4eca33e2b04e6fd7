// Stand-in for the IDE platform's client sessions by id (host code): this process has one client, its own.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

object ClientSessionsManager {
  @JvmStatic fun getAppSession(clientId: ClientId): ClientAppSession? =
    ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication()).takeIf { it.clientId == clientId }

  @JvmStatic fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? {
    if (getAppSession(clientId) == null) return null
    return project.getService(ProjectSessions::class.java).sessions.computeIfAbsent(clientId) { ClientProjectSession(it, project) }
  }

  /** The project's sessions of the given kind; this process has only its own, local one. */
  @JvmStatic fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    if (kind == ClientKind.REMOTE || kind == ClientKind.GUEST) emptyList() else listOfNotNull(getProjectSession(project, ClientId.localId))

  internal class ProjectSessions {
    val sessions = ConcurrentHashMap<ClientId, ClientProjectSession>()
  }
}
