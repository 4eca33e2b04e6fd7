// Stand-in for the RPC framework's static registry (host code): per type, a stack whose top value is current.
package com.jetbrains.rd.util

import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** Makes the framework's loggers; the top of Statics.of(ILoggerFactory::class) is used. */
interface ILoggerFactory {
  fun getLogger(category: String): com.intellij.openapi.diagnostic.Logger
}

class Statics<T : Any> private constructor() {
  private val stack = ArrayList<T>()

  val value: T? get() = synchronized(stack) { stack.lastOrNull() }

  /** Makes [value] current until the returned handle is closed. */
  fun push(value: T): Closeable {
    synchronized(stack) { stack.add(value) }
    return Closeable { synchronized(stack) { stack.remove(value) } }
  }

  companion object {
    private val all = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(kclass: KClass<T>): Statics<T> = all.computeIfAbsent(kclass) { Statics<T>() } as Statics<T>
  }
}
