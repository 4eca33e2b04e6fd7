package com.jetbrains.rd.platform.codeWithMe.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager

/** The client session that the current client id belongs to. */
class ClientSessionHolder {
  fun current(): CurrentSession = CurrentSession(ClientId.current)

  class CurrentSession(private val clientId: ClientId) {
    fun session(): ClientAppSession? = ClientSessionsManager.getAppSession(clientId)
  }

  companion object {
    val instance = ClientSessionHolder()
  }
}
