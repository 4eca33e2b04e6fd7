// Stand-in for the IDE platform's client identifier (host code).
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  override fun toString(): String = value

  companion object {
    /** The client id of this process's own user. */
    val localId: ClientId = ClientId("Host")
  }
}
