package com.jetbrains.rdserver.rdPatchHandlers

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdPatch
import java.util.concurrent.CopyOnWriteArrayList

/** A patch sent to a client's session. */
class BackendRdPatchContext(val session: ClientAppSession, val patch: RdPatch)

/** Brings what a patch changes up to the versions of its items that the client expects. */
fun interface BackendRdPatchHandler {
  fun update(expectedItemVersions: Map<String, Long>, context: BackendRdPatchContext)
}

/** The handlers every patch sent to a client goes through. */
class BackendRdPatchHandlerRegistry private constructor() {
  private val handlers = CopyOnWriteArrayList<BackendRdPatchHandler>()

  fun register(handler: BackendRdPatchHandler) {
    handlers.add(handler)
  }

  fun update(expectedItemVersions: Map<String, Long>, context: BackendRdPatchContext) {
    for (handler in handlers) handler.update(expectedItemVersions, context)
  }

  companion object {
    private val instance = BackendRdPatchHandlerRegistry()

    fun getInstance(): BackendRdPatchHandlerRegistry = instance
  }
}
