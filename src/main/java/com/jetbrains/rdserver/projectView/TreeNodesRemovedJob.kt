/*
 * Suspendable job holding a removed node, its leaf flag and children; invoking it hands them
 * unchanged to the binding's background removal handler.
 */
package com.jetbrains.rdserver.projectView

internal class TreeNodesRemovedJob(
    private val binding: BackendProjectViewPaneBinding,
    private val node: Any,
    private val isLeaf: Boolean,
    private val children: List<BackendProjectViewPaneBinding.ChildInfo>
) : suspend () -> Unit {

    override suspend fun invoke() {
        binding.treeNodesRemovedBackground(node, isLeaf, children)
    }
}
