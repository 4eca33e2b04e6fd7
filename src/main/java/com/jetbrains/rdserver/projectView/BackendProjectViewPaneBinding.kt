package com.jetbrains.rdserver.projectView

import java.util.concurrent.ConcurrentHashMap

/** Keeps, for the client, a copy of the backend's project view tree: each node's children, as the tree model reports them. */
class BackendProjectViewPaneBinding {
  /** A child of a changed node and its index among the node's children. */
  data class ChildInfo(val index: Int, val node: Any)

  private val children = ConcurrentHashMap<Any, MutableList<Any>>()
  private val leaves = ConcurrentHashMap.newKeySet<Any>()

  @Volatile
  var root: Any? = null
    private set

  fun childrenOf(node: Any): List<Any> = children[node]?.let { synchronized(it) { it.toList() } } ?: emptyList()

  fun isLeaf(node: Any): Boolean = node in leaves

  /** Starts the copy over from [root]. */
  suspend fun startSyncingSuspending(root: Any) {
    children.clear()
    leaves.clear()
    this.root = root
  }

  suspend fun treeNodesInsertedBackground(node: Any, isLeaf: Boolean, inserted: List<ChildInfo>) {
    markLeaf(node, isLeaf)
    val list = children.getOrPut(node) { mutableListOf() }
    synchronized(list) {
      inserted.sortedBy { it.index }.forEach { list.add(it.index.coerceIn(0, list.size), it.node) }
    }
  }

  suspend fun treeNodesRemovedBackground(node: Any, isLeaf: Boolean, removed: List<ChildInfo>) {
    markLeaf(node, isLeaf)
    val list = children[node] ?: return
    synchronized(list) {
      removed.sortedByDescending { it.index }.forEach { if (it.index in list.indices && list[it.index] == it.node) list.removeAt(it.index) else list.remove(it.node) }
    }
    removed.forEach { forget(it.node) }
  }

  private fun markLeaf(node: Any, isLeaf: Boolean) {
    if (isLeaf) leaves.add(node) else leaves.remove(node)
  }

  private fun forget(node: Any) {
    leaves.remove(node)
    children.remove(node)?.forEach { forget(it) }
  }
}
