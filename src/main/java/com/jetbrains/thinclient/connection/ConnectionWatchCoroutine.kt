package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.settings.ConnectionTimeoutSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** Tells the log, once every reconnect delay, that the client still tries to reach [settings]' host, until cancelled. */
internal suspend fun ConnectionWatchCoroutine(settings: ConnectionSettings, scope: CoroutineScope) {
  while (scope.isActive) {
    delay(ConnectionTimeoutSettings.instance.timeouts().reconnectDelay())
    ConnectionController.logger.info("still reconnecting to ${settings.uri}")
  }
}
