// Stand-in for the RPC framework's task (host code, not served by any registry): a call's answer, set once.
package com.jetbrains.rd.framework.impl

import java.util.concurrent.CompletableFuture

class RdTask<T> {
  val result = CompletableFuture<T>()

  fun set(value: T) {
    result.complete(value)
  }

  companion object {
    /** A task that is answered already. */
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}
