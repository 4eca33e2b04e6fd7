/*
 * Suspendable job that receives a coroutine scope and returns at once when invoked.
 */
package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class WaitTreeModelReadyJob : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
    }
}
