// Stand-in for the IDE platform's extension points (host code, not served by any registry): the extensions the host
// registered, in order.
package com.intellij.openapi.extensions

import java.util.concurrent.CopyOnWriteArrayList

class ExtensionPointName<T : Any>(val name: String) {
  private val extensions = CopyOnWriteArrayList<T>()

  val extensionList: List<T> get() = extensions.toList()

  /** The first extension that [predicate] accepts; an extension that throws is skipped. */
  fun findFirstSafe(predicate: (T) -> Boolean): T? = extensions.firstOrNull { runCatching { predicate(it) }.getOrDefault(false) }

  fun registerExtension(extension: T) {
    extensions.add(extension)
  }
}
