// Stand-in for the IDE platform's fluent iterable (host code, not served by any registry).
package com.intellij.util.containers

open class JBIterable<E>(private val items: Iterable<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = items.iterator()

  fun skip(count: Int): JBIterable<E> = JBIterable(items.drop(count))

  fun filter(condition: (E) -> Boolean): JBIterable<E> = JBIterable(items.filter(condition))

  fun find(condition: (E) -> Boolean): E? = items.firstOrNull(condition)

  fun first(): E? = items.firstOrNull()
}
