// Stand-in for the RPC framework's coroutine helpers (host code): coroutines started in a lifetime end with it.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch as scopeLaunch

fun Lifetime.launch(
  context: CoroutineContext = EmptyCoroutineContext,
  start: CoroutineStart = CoroutineStart.DEFAULT,
  action: suspend CoroutineScope.() -> Unit,
): Job = coroutineScope.scopeLaunch(context, start, action)

/** Waits for the property's first value, now or later, that meets [condition]. */
suspend fun <T> com.jetbrains.rd.util.reactive.IPropertyView<T>.nextValue(condition: (T) -> Boolean): T {
  val result = kotlinx.coroutines.CompletableDeferred<T>()
  val lifetime = Lifetime.Eternal.createNested()
  try {
    if (condition(value)) return value
    change.advise(lifetime) { if (condition(it)) result.complete(it) }
    return result.await()
  }
  finally {
    lifetime.terminate()
  }
}
