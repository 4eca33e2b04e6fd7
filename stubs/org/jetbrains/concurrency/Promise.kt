// Stand-in for the IDE platform's promises (host code): a result that comes later, or an error, handed to the
// handlers added before or after it comes.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

class Promise<T> internal constructor(private val future: CompletableFuture<T>) {
  fun onSuccess(handler: (T) -> Unit): Promise<T> {
    future.thenAccept(handler)
    return this
  }

  fun onError(handler: (Throwable) -> Unit): Promise<T> {
    future.exceptionally { handler(it); null }
    return this
  }
}

object Promises {
  @JvmStatic fun <T> resolvedPromise(value: T): Promise<T> = Promise(CompletableFuture.completedFuture(value))

  @JvmStatic fun <T> rejectedPromise(error: Throwable): Promise<T> = Promise(CompletableFuture.failedFuture(error))

  @JvmStatic fun <T> cancelledPromise(): Promise<T> = rejectedPromise(java.util.concurrent.CancellationException())
}
