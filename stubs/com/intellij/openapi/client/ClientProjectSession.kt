// Stand-in for the IDE platform's per-client project session (host code).
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

open class ClientProjectSession(val clientId: ClientId, val project: Project) {
  /** The client's application session. */
  val appSession: ClientAppSession get() = ClientSessionsManager.getAppSession(clientId) ?: error("no session of $clientId")

  val isController: Boolean get() = clientId == ClientId.localId
}
