package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession

/** The backend's side of debugging for remote clients. */
object BackendDebuggerHost {
  /** Whether the client sees the backend's own debugger UI through Lux; this build has no Lux layer, so it does not. */
  fun useLuxDebugger(@Suppress("UNUSED_PARAMETER") session: ClientAppSession): Boolean = false
}
