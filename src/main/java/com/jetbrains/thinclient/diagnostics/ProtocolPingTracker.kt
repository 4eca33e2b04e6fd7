package com.jetbrains.thinclient.diagnostics

import kotlinx.coroutines.flow.MutableStateFlow

/** The last round trips to the host, in milliseconds: over the wire alone, and through the host's UI thread. */
class ProtocolPingTracker {
  val pingDirect = MutableStateFlow(0L)
  val pingUiThread = MutableStateFlow(0L)
}
