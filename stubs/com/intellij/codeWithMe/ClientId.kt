// Stand-in for the IDE platform's client identifier (host code).
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    /** The client id of this process's own user. */
    val localId: ClientId = ClientId("Host")

    /** The client whose work runs now; no other client's work runs in this process, so the local one. */
    @JvmStatic val current: ClientId get() = localId
  }
}
