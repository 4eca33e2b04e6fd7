package com.jetbrains.thinclient.connection.settings

/** How long the thin client waits between its attempts to reconnect. */
class ConnectionTimeouts(private val reconnectDelayMs: Long) {
  fun reconnectDelay(): Long = reconnectDelayMs
}

/** How long the thin client waits before it tries to connect again. */
class RetryDelay(private val delayMs: Long) {
  fun current(): Long = delayMs
}

class ConnectionTimeoutSettings private constructor() {
  private val timeouts = ConnectionTimeouts(1000)

  fun timeouts(): ConnectionTimeouts = timeouts

  fun retryDelay(): RetryDelay = RetryDelay(timeouts.reconnectDelay())

  companion object {
    val instance: ConnectionTimeoutSettings = ConnectionTimeoutSettings()
  }
}
