// Stand-in for the RPC framework's call (host code): with no peer on the wire, a call waits until it is cancelled.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

class RdCall<TReq, TRes> {
  /** What answers the peer's calls; set by the side that serves them. */
  @Volatile var handler: (suspend (Lifetime, TReq) -> TRes)? = null
    private set

  fun setSuspend(handler: suspend (Lifetime, TReq) -> TRes) { this.handler = handler }

  /** Answers the peer's calls with [handler] on [handlerScheduler]; its task's result is the answer. */
  @Suppress("UNUSED_PARAMETER")
  fun set(cancellationScheduler: IScheduler?, handlerScheduler: IScheduler?, handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = { lifetime, request ->
      val task = CompletableFuture<RdTask<TRes>>()
      val answer = { try { task.complete(handler(lifetime, request)) } catch (e: Throwable) { task.completeExceptionally(e) } }
      if (handlerScheduler == null) answer() else handlerScheduler.queue { answer() }
      task.await().result.await()
    }
  }

  /** Answers the peer's calls with [handler], right away. */
  fun set(handler: (TReq) -> TRes) { this.handler = { _, request -> handler(request) } }

  suspend fun startSuspending(request: TReq): TRes = awaitCancellation()

  @Suppress("UNUSED_PARAMETER")
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = awaitCancellation()

  /** Starts the call; its result would reach [handler] on [scheduler] while [lifetime] lives. No peer answers here. */
  @Suppress("UNUSED_PARAMETER")
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: IScheduler, request: TReq, handler: (RdTaskResult<TRes>) -> Unit) {}
}

/** Starts the call and hands its answer to [onSuccess]; the serving side's handler answers, and no answer comes without one. */
fun <TReq, TRes> RdCall<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) {
  val serve = handler ?: return
  Lifetime.Eternal.coroutineScope.launch { onSuccess(serve(Lifetime.Eternal, request)) }
}
