// Stand-in for the RPC framework's store of converted components (host code): each Swing component that a client
// shows as a model gets an id, by which the client names it, for as long as the model lives.
package com.jetbrains.rd.ui.bindable

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BeAbstractPopup
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ConverterStorage {
  private val components = ConcurrentHashMap<Int, Component>()

  fun storeComponent(component: Component, model: BeAbstractPopup, lifetime: Lifetime) {
    val id = nextId.incrementAndGet()
    components[id] = component
    model.dataId.set(id)
    lifetime.onTermination { components.remove(id) }
  }

  fun tryGetComponentByDataId(id: Int): Component? = components[id]

  companion object {
    private val nextId = AtomicInteger()

    fun getInstance(session: ClientAppSession): ConverterStorage = session.getService(ConverterStorage::class.java)

    /** The id of [component] in the session's store, if it is there. */
    fun getComponentId(component: Component?, session: ClientAppSession): Int? =
      getInstance(session).components.entries.firstOrNull { it.value === component }?.key
  }
}
