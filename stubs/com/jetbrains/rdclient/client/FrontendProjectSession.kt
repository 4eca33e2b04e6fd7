// Stand-in for the thin client platform's project session (host code): one per project, with its protocol.
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

class FrontendProjectSession(project: Project) {
  val protocol: IProtocol = Protocol(project.name)
}

val Project.frontendProjectSession: FrontendProjectSession get() = getService(FrontendProjectSession::class.java)

/** The protocol that carries the session's models. */
val FrontendProjectSession.protocolModel: IProtocol get() = protocol
