// Stand-in for the IDE platform's non-blocking read actions (host code, not served by any registry): the computation
// runs on the given executor unless it expired, and its result goes to the UI thread.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

class NonBlockingReadAction<T> internal constructor(private val computation: Callable<T>) {
  private var expired: () -> Boolean = { false }
  private var onUi: ((T) -> Unit)? = null
  private var modality: ModalityState = ModalityState.any()

  fun expireWhen(condition: () -> Boolean): NonBlockingReadAction<T> = also { expired = condition }

  /** This host commits documents at once, so every document is committed already. */
  fun withDocumentsCommitted(@Suppress("UNUSED_PARAMETER") project: Project): NonBlockingReadAction<T> = this

  fun finishOnUiThread(modality: ModalityState, consumer: (T) -> Unit): NonBlockingReadAction<T> = also {
    this.modality = modality
    onUi = consumer
  }

  fun submit(executor: Executor): CompletableFuture<T?> = CompletableFuture.supplyAsync({
    if (expired()) null
    else computation.call().also { result -> onUi?.let { ui -> ApplicationManager.getApplication().invokeLater({ ui(result) }, modality) } }
  }, executor)
}

object ReadAction {
  @JvmStatic fun <T> nonBlocking(computation: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(computation)
}
