package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** Whether the client answers the host's SSH agent requests, and what the user allowed so far. */
class SshAgentForwardingSettings {
  var forwardingEnabled: Boolean = false
    set(value) {
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).settingsChanged()
    }

  /** The user's last answer in the request dialog, shown again the next time. */
  var lastDialogAuthState: AuthDialogState? = null

  /** What the user allowed for the rest of the session. */
  var currentSessionParams: ConnectionParams? = null

  /** The parameters that answer a request without asking: those allowed for the session. */
  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    fun getInstance(): SshAgentForwardingSettings = service<SshAgentForwardingSettings>()
  }
}
