package com.jetbrains.thinclient.projectView

import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ProjectViewItemDescriptor
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The tree of a pane's items: the pane's model is the root, and an item's children are the items it is parent of. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  private val nodes = ConcurrentHashMap<Int, ThinClientProjectViewNode>()

  override fun getRoot(): Any = binding.model

  private fun children(parent: Any?): List<ThinClientProjectViewNode> {
    val parentId = (parent as? ThinClientProjectViewNode)?.id
    if (parent !== binding.model && parentId == null) return emptyList()
    return binding.model.items.values.filter { it.parentId == parentId }.sortedBy { it.id }.map(::nodeOf)
  }

  private fun nodeOf(item: ProjectViewItemDescriptor): ThinClientProjectViewNode =
    nodes.compute(item.id) { _, node -> if (node?.descriptor == item) node else ThinClientProjectViewNode(binding.project, item) }!!

  override fun getChild(parent: Any?, index: Int): Any = children(parent)[index]

  override fun getChildCount(parent: Any?): Int = children(parent).size

  override fun isLeaf(node: Any?): Boolean = node !== binding.model && children(node).isEmpty()

  override fun getIndexOfChild(parent: Any?, child: Any?): Int = children(parent).indexOf(child)

  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}

  override fun addTreeModelListener(l: TreeModelListener) {
    listeners += l
  }

  override fun removeTreeModelListener(l: TreeModelListener) {
    listeners -= l
  }

  /** Forgets the nodes made so far and reports the whole tree changed. */
  fun invalidate() {
    nodes.clear()
    val event = TreeModelEvent(this, TreePath(root))
    listeners.forEach { it.treeStructureChanged(event) }
  }

  fun runOrInvokeLater(action: () -> Unit) {
    if (application.isDispatchThread) action() else SwingUtilities.invokeLater(action)
  }

  /** Reports the nodes at [paths] changed: below them when [structure] is set, else only themselves. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val parent = path.parentPath
      val event = if (structure || parent == null) TreeModelEvent(this, path)
      else TreeModelEvent(this, parent, intArrayOf(getIndexOfChild(parent.lastPathComponent, path.lastPathComponent)),
                          arrayOf(path.lastPathComponent))
      listeners.forEach { if (structure || parent == null) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }
}
