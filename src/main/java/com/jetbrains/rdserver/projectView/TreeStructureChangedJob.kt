/*
 * Suspendable job that restarts the binding's syncing from the captured root when invoked.
 */
package com.jetbrains.rdserver.projectView

internal class TreeStructureChangedJob(
    private val binding: BackendProjectViewPaneBinding,
    private val root: Any?
) : suspend () -> Unit {

    override suspend fun invoke() {
        // A null root throws NullPointerException here.
        binding.startSyncingSuspending(root!!)
    }
}
