// Stand-in for the IDE platform's coroutine helpers (host code): maps a collection with one coroutine an item, and
// makes child scopes.
package com.intellij.platform.util.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun <T, R> Collection<T>.mapConcurrent(transform: suspend (T) -> R): Collection<R> = coroutineScope {
  map { async { transform(it) } }.awaitAll()
}

/** A scope whose job is a child of this scope's, so that it ends with it. */
fun kotlinx.coroutines.CoroutineScope.childScope(name: String): kotlinx.coroutines.CoroutineScope =
  kotlinx.coroutines.CoroutineScope(coroutineContext + kotlinx.coroutines.SupervisorJob(coroutineContext[kotlinx.coroutines.Job]) +
                                    kotlinx.coroutines.CoroutineName(name))
