// Stand-in for the IDE platform's client sessions (host code): this process has one session, its own.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application

object ClientSessionsUtil {
  private class LocalSession(override val clientId: ClientId) : ClientAppSession

  @JvmStatic fun getCurrentSession(application: Application): ClientAppSession = LocalSession(ClientId.localId)
}
