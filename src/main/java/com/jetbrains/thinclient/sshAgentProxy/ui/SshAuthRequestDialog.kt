package com.jetbrains.thinclient.sshAgentProxy.ui

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import java.awt.GridLayout
import javax.swing.ButtonGroup
import javax.swing.JLabel
import javax.swing.JOptionPane
import javax.swing.JPanel
import javax.swing.JRadioButton
import javax.swing.JTextField

/**
 * Asks the user whether a process on the host may use the client's SSH agent: with the user's own agent or with one
 * key file, for this request or for the session. It starts from [state] and writes the answer back to it.
 */
class SshAuthRequestDialog(
  @Suppress("UNUSED_PARAMETER") coroutineScope: CoroutineScope,
  private val state: AuthDialogState,
  private val requesterProcess: SshRequesterProcessInfo,
) {
  private val localAgent = JRadioButton("Use my SSH agent", state.connectionParams.forwardingType == ForwardingType.LocalAgent)
  private val specifiedKey = JRadioButton("Use this key file only", state.connectionParams.forwardingType == ForwardingType.SpecifiedKey)
  private val keyPath = JTextField(state.connectionParams.resolvedKeyPath, 30)
  private val forRequest = JRadioButton("Allow for this request", state.accessType == ProvideAccessType.AllowForThisRequest)
  private val forSession = JRadioButton("Allow for this session", state.accessType == ProvideAccessType.AllowForSession)

  /** Shows the dialog and returns the button pressed: 0 when the user allows the request. */
  fun show(): Int {
    ButtonGroup().apply { add(localAgent); add(specifiedKey) }
    ButtonGroup().apply { add(forRequest); add(forSession) }
    val panel = JPanel(GridLayout(0, 1)).apply {
      add(JLabel("Process ${requesterProcess.pid} on the host asks for your SSH keys: ${requesterProcess.commandLine}"))
      add(localAgent)
      add(specifiedKey)
      add(keyPath)
      add(forRequest)
      add(forSession)
    }
    return JOptionPane.showConfirmDialog(null, panel, "SSH Agent Request", JOptionPane.OK_CANCEL_OPTION)
  }

  fun applyChangesToState() {
    state.accessType = if (forSession.isSelected) ProvideAccessType.AllowForSession else ProvideAccessType.AllowForThisRequest
    state.connectionParams = ConnectionParams(
      forwardingType = if (specifiedKey.isSelected) ForwardingType.SpecifiedKey else ForwardingType.LocalAgent,
      filePath = keyPath.text,
      autodetectedKeyPath = state.connectionParams.autodetectedKeyPath,
    )
  }
}
