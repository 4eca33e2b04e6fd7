package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.clientDiagnosticsModel
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rdserver.core.getProtocol

/** Asks a client of the session for its log, over the session's protocol. */
class BackendDiagnosticsHost(private val session: ClientAppSession) {
  /** The transmission the client sends its log under; none when the client has no log to give. */
  suspend fun getLog(): FileTransmissionRequest? = session.getProtocol().clientDiagnosticsModel.getLog.startSuspending(Unit)

  companion object {
    fun getInstance(session: ClientAppSession): BackendDiagnosticsHost = session.getService(BackendDiagnosticsHost::class.java)
  }
}
