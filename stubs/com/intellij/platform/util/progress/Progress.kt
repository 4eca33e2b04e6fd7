// Stand-in for the IDE platform's progress steps (host code): the steps run as given; this host reports no progress.
package com.intellij.platform.util.progress

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** Reports the steps of a piece of work made of [size] items. */
class ProgressReporter internal constructor(val size: Int) {
  suspend fun <T> itemStep(action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
}

suspend fun <T> reportProgress(size: Int, action: suspend CoroutineScope.(ProgressReporter) -> T): T =
  coroutineScope { action(ProgressReporter(size)) }

suspend fun <T> indeterminateStep(text: String?, action: suspend CoroutineScope.() -> T): T = coroutineScope(action)
