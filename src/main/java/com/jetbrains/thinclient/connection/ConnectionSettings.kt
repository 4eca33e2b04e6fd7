package com.jetbrains.thinclient.connection

import java.net.URI

/** Where the thin client connects to: the host's address, and how often it tries to. */
data class ConnectionSettings(val uri: URI) {
  /** How many attempts the client makes before it gives up, unless unlimited. */
  class RetryPolicy(private val attempts: Int) {
    fun retryCount(): Int = attempts

    fun isUnlimited(): Boolean = attempts <= 0
  }

  fun getRetryPolicy(): RetryPolicy = RetryPolicy(DEFAULT_ATTEMPTS)

  /** The id of the client this connection is for: the user's own, as this process runs only theirs. */
  fun clientId(): String = com.intellij.codeWithMe.ClientId.localId.value

  companion object {
    private const val DEFAULT_ATTEMPTS = 5
  }
}
