/*
 * Suspendable job holding an inserted node, its leaf flag and children; invoking it hands them
 * unchanged to the binding's background insertion handler.
 */
package com.jetbrains.rdserver.projectView

internal class TreeNodesInsertedJob(
    private val binding: BackendProjectViewPaneBinding,
    private val node: Any,
    private val isLeaf: Boolean,
    private val children: List<BackendProjectViewPaneBinding.ChildInfo>
) : suspend () -> Unit {

    override suspend fun invoke() {
        binding.treeNodesInsertedBackground(node, isLeaf, children)
    }
}
