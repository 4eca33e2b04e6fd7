package com.jetbrains.thinclient.connection.state

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The state of the thin client's connection, as its UI shows it. */
class ConnectionStateHolder private constructor() {
  private val current = MutableStateFlow<ConnectionStateKind>(ConnectionStateKind.NotConnected)

  val state: StateFlow<ConnectionStateKind> get() = current

  fun setState(kind: ConnectionStateKind) {
    current.value = kind
  }

  companion object {
    val instance: ConnectionStateHolder = ConnectionStateHolder()
  }
}
