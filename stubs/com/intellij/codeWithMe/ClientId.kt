// Stand-in for the IDE platform's client identifier (host code).
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    /** The client id of this process's own user. */
    val localId: ClientId = ClientId("Host")

    /** The client whose work runs now; no other client's work runs in this process, so the local one. */
    @JvmStatic val current: ClientId get() = localId

    /** Runs [action] as the work of [clientId]; no other client's work runs in this process, so it runs as it is. */
    @Suppress("UNUSED_PARAMETER")
    fun <T> withClientId(clientId: ClientId, action: () -> T): T = action()

    /** Runs [action] as the given client's work: this process runs only its own client's work, so as it is. */
    @JvmStatic fun <T> withExplicitClientId(clientId: ClientId, action: () -> T): T = action()
  }
}

/** The coroutine context that carries the client id; with one client in this process it carries nothing. */
fun ClientId.asContextElement(): kotlin.coroutines.CoroutineContext = kotlin.coroutines.EmptyCoroutineContext
