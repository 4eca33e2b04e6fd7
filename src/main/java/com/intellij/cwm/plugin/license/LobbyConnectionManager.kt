package com.intellij.cwm.plugin.license

import com.intellij.cwm.plugin.common.session.GuestSessionClient

/** The project's connection to the session server: the session's id and the client that reports its guests. */
class LobbyConnectionManager(val sessionId: String, sessionClient: GuestSessionClient?) {
  private val sessionClientSource = SessionClientSource(sessionClient)

  fun getSessionClientSource(): SessionClientSource = sessionClientSource

  class SessionClientSource(private val sessionClient: GuestSessionClient?) {
    fun getSessionClient(): GuestSessionClient? = sessionClient
  }
}
