package com.intellij.cwm.plugin.lobby

import com.intellij.cwm.plugin.license.LobbyServer
import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

/** Runs [action] until it succeeds, at most [attempts] times, waiting [delaySeconds] between tries; the last failure is thrown. */
suspend fun <T> LobbyServer.Companion.runWithRetries(delaySeconds: Double, attempts: Int, action: suspend () -> T): T {
  var attempt = 1
  while (true) {
    try {
      return action()
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Exception) {
      if (attempt++ >= attempts) throw e
      delay((delaySeconds * 1000).toLong())
    }
  }
}
