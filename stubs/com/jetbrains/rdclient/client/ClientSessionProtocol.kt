// Stand-in for the thin client platform's session protocol (host code, not served by any registry): one protocol for
// each client session, made with the session.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

internal class ClientSessionProtocol(session: ClientAppSession) {
  val protocol: IProtocol = Protocol(session.clientId.value)
}

val ClientAppSession.protocol: IProtocol get() = getService(ClientSessionProtocol::class.java).protocol
