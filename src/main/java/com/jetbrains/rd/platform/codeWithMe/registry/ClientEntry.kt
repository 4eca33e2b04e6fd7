package com.jetbrains.rd.platform.codeWithMe.registry

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.platform.codeWithMe.connect.ProtocolRef
import com.jetbrains.rd.util.lifetime.Lifetime

/** A connected client as the registry keeps it: its handle, and when it was last used (null once closed). */
class ClientEntry(val handle: Handle) {
  @Volatile var lastUsed: Long? = null

  /** The client's record and connection, and what closes them when the registry drops the client. */
  class Handle(val entry: Record, val connection: Connection, private val onClose: suspend (ClientEntry?) -> Unit) {
    suspend fun close(removed: ClientEntry?) = onClose(removed)
  }

  /** Who the client is, the protocol it speaks, and how many bytes its entry holds. */
  class Record(val clientId: ClientId, val name: String, val protocolName: String, val protocol: ProtocolRef?, val bytes: Long)

  /** The connection of a client, alive as long as its lifetime. */
  class Connection(val lifetime: Lifetime)
}
