package com.jetbrains.rdserver.core

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

/** The protocol of a client's session: the connection its models travel on, one per session. */
internal class SessionProtocol(session: ClientAppSession) {
  val protocol: IProtocol = Protocol(session.clientId.value)
}

fun ClientAppSession.getProtocol(): IProtocol = service<SessionProtocol>().protocol

@get:JvmName("protocolOf")
val ClientAppSession.protocol: IProtocol get() = getProtocol()

/** The protocol of a client's project session: the one of its application session. */
val ClientProjectSession.protocolModel: IProtocol get() = appSession.getProtocol()
