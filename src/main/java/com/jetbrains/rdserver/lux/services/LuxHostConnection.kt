package com.jetbrains.rdserver.lux.services

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxGraphicsAdapter

/**
 * A client's connection to the host's windows, for as long as [lifetime] lives. The controller's connection is the
 * one the host's windows are shown through; it hands itself to [LuxHostService] when it is made.
 */
class LuxHostConnection(val lifetime: Lifetime, val session: ClientAppSession, val isControllerConnection: Boolean) {
  /** The ids of the images the client may forget. */
  val removedImages = Signal<List<Long>>()

  init {
    if (isControllerConnection) {
      lifetime.bracketIfAlive({ controllerInstance = this }, { if (controllerInstance === this) controllerInstance = null })
    }
    LuxHostService.getInstance().attachConnection(this)
  }

  /** Draws [adapter]'s window into [model] for as long as [lifetime] lives. */
  fun bindAdapter(lifetime: Lifetime, adapter: LuxComponentAdapter, model: LxPanel): LuxGraphicsAdapter =
    LuxGraphicsAdapter(lifetime, this, adapter, model)

  fun removeImages(ids: List<Long>) = removedImages.fire(ids)

  override fun toString(): String = "LuxHostConnection(${session.clientId}, controller=$isControllerConnection)"

  companion object {
    @Volatile
    var controllerInstance: LuxHostConnection? = null
      private set
  }
}
