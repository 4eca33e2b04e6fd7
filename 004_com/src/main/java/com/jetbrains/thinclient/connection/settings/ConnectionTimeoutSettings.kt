package com.jetbrains.thinclient.connection.settings

/** How long the thin client waits between its attempts to reconnect. */
class ConnectionTimeouts(private val reconnectDelayMs: Long) {
  fun reconnectDelay(): Long = reconnectDelayMs
}

class ConnectionTimeoutSettings private constructor() {
  private val timeouts = ConnectionTimeouts(1000)

  fun timeouts(): ConnectionTimeouts = timeouts

  companion object {
    val instance: ConnectionTimeoutSettings = ConnectionTimeoutSettings()
  }
}
