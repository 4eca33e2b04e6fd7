// Stand-in for the RPC framework's patch engine (host code): the sessions that collect changes into one patch, one
// open at a time on top of the others.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.ide.model.RdPatch

class PatchEngine {
  /** A session that collects changes; its patch holds them, or is null when there are none. */
  class PatchSession(val description: String) {
    val changeScope: MutableList<Any> = mutableListOf()
    val patch: RdPatch? get() = if (changeScope.isEmpty()) null else RdPatch(changeScope.toList())
  }

  /** An open session; closing it closes the session. */
  inner class SessionToken(val session: PatchSession) : AutoCloseable {
    override fun close() {
      if (sessions.lastOrNull() === session) closeCurrentSession(session.description)
    }
  }

  private val sessions = ArrayDeque<PatchSession>()

  val hasActivePatch: Boolean get() = sessions.isNotEmpty()

  /** The session that changes go to now. */
  val currentSession: PatchSession? get() = sessions.lastOrNull()

  /** Waits until no session collects changes. */
  suspend fun awaitNoPatches() {
    while (hasActivePatch) kotlinx.coroutines.delay(1)
  }

  fun softAssertThereIsNoActivePatch(message: String) {
    if (hasActivePatch) LOG.warn(message)
  }

  fun openAccumulatingSession(@Suppress("UNUSED_PARAMETER") isRequest: Boolean, description: String): SessionToken {
    val session = PatchSession(description)
    sessions.addLast(session)
    return SessionToken(session)
  }

  fun closeCurrentSession(description: String) {
    LOG.debug("closing patch session: $description")
    sessions.removeLastOrNull()
  }

  companion object {
    private val LOG = Logger.getInstance(PatchEngine::class.java)
  }
}

/** A patch that could not be made now; the client is to send the request again. */
class PatchEngineRetryException(message: String?) : RuntimeException(message)

/** A patch that could not be made at all. */
class PatchEngineFailedException(message: String?) : RuntimeException(message)
