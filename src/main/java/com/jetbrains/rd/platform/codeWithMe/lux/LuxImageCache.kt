package com.jetbrains.rd.platform.codeWithMe.lux

import java.util.concurrent.CopyOnWriteArrayList

/** The ids of the images one side has sent the other; the other side is told when ids leave the cache. */
open class LuxImageCache {
  private val removedHandlers = CopyOnWriteArrayList<(List<Long>) -> Unit>()

  fun onItemsRemoved(handler: (List<Long>) -> Unit) {
    removedHandlers += handler
  }

  /** Drops [ids] and tells the handlers. */
  fun remove(ids: List<Long>) {
    if (ids.isNotEmpty()) removedHandlers.forEach { it(ids) }
  }

  /** The host's cache of the images it has sent. */
  class Backend : LuxImageCache()
}
