package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

/** Holds back the markup a client's session sends; the global one holds back the markup of every document. */
class BackendMarkupSuppressors {
  /** Holds markup back while any of the lifetimes it was given lives. */
  class Suppressor {
    private val reasons = java.util.concurrent.ConcurrentHashMap.newKeySet<Any>()

    val isSuppressed: Boolean get() = reasons.isNotEmpty()

    fun suppress(lifetime: Lifetime, reason: String) {
      val holder = Any()
      reasons.add(holder)
      lifetime.onTermination { reasons.remove(holder) }
    }
  }

  val globalSuppressor: Suppressor = Suppressor()

  companion object {
    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = session.getService(BackendMarkupSuppressors::class.java)
  }
}
