// Stand-in for the IDE platform's per-client application session (host code): its client id and its services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.ProjectManager

/** A client's session, whose services may not be made yet. */
interface ClientSession {
  fun <T : Any> getService(serviceClass: Class<T>): T?
}

interface ClientAppSession : ClientSession {
  val clientId: ClientId

  /** Whether this client controls the IDE: on this host, the local client. */
  val isController: Boolean get() = clientId == ClientId.localId

  /** Whether this client joined another user's IDE: any client but the local one. */
  val isGuest: Boolean get() = !isController

  /** The session's one instance of [serviceClass], made on first request (with the session, when it takes one). */
  override fun <T : Any> getService(serviceClass: Class<T>): T

  /** Whether this is the session of this process's own user. */
  val isLocal: Boolean get() = clientId == ClientId.localId
  val isRemote: Boolean get() = !isLocal
  /** Whether this session's user owns the IDE: the local one. */
  val isOwner: Boolean get() = isLocal
  val name: String get() = clientId.value
  /** Sessions are not disposed on this host while it runs. */
  val isDisposed: Boolean get() = false

  /** This client's session of each open project. */
  val projectSessions: List<ClientProjectSession>
    get() = ProjectManager.getInstance().openProjects.mapNotNull { ClientSessionsManager.getProjectSession(it, clientId) }
}
