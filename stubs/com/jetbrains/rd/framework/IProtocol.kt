// Stand-in for the RPC framework's protocol (host code, not served by any registry): the models of one connection,
// each created once by name. Both sides of this stand-in share the model objects; no wire is serialized.
package com.jetbrains.rd.framework

import java.util.concurrent.ConcurrentHashMap

interface IProtocol {
  val name: String
  fun <T : Any> getOrCreateExtension(name: String, create: () -> T): T
}

class Protocol(override val name: String) : IProtocol {
  private val extensions = ConcurrentHashMap<String, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(name: String, create: () -> T): T = extensions.computeIfAbsent(name) { create() } as T
}
