package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdFocusLocation
import com.jetbrains.rd.util.reactive.Property

/** Where a client's focus is in a project, as the client reports it. */
class BackendUserFocusHost {
  val focus = Property<RdFocusLocation?>(null)

  fun getCurrentFocus(): RdFocusLocation? = focus.value

  companion object {
    fun getInstance(session: ClientProjectSession): BackendUserFocusHost =
      session.getService(BackendUserFocusHost::class.java) ?: error("no focus host for ${session.clientId}")
  }
}
