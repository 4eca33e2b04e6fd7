package com.jetbrains.thinclient.connection.handler

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.connectionstate.ConnectionStateTracker
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope

/** Follows a client's connection state and reacts to each state it takes; keeps the exit code the client ends with. */
abstract class ConnectionHandler(scope: CoroutineScope) : ConnectionStateTracker(scope) {
  override val logTag: String = "[${javaClass.simpleName}]"

  @Volatile
  var reportedExitCode: Int? = null
    private set

  /** Called with each state the connection is asked to take. */
  abstract suspend fun onStateChanged(state: ConnectionStateKind)

  override suspend fun handleState(state: ConnectionStateKind) {
    updateState(state)
    onStateChanged(state)
  }

  override suspend fun terminate(exitCode: Int, message: String?) = handleState(ConnectionStateKind.Terminated(exitCode, message))

  protected fun connectionCodeOf(exitCode: Int): ConnectionCode = ConnectionCode.of(exitCode)

  protected fun reportExitCode(exitCode: Int) {
    reportedExitCode = exitCode
  }
}
