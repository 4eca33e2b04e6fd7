package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic

/** Told when the agent forwarding settings change. */
interface SshAgentForwardingSettingsListener {
  fun settingsChanged()

  companion object {
    @JvmField
    val TOPIC = Topic("SSH agent forwarding settings", SshAgentForwardingSettingsListener::class.java)
  }
}
