package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.tree.TreePath

/** Walks down to the item [id]: stops there, and goes into an item only when [id] lies below it. */
class ThinClientTreeVisitor(private val model: ProjectViewPaneModel, private val id: Int) : TreeVisitor {
  override fun visit(path: TreePath): TreeVisitor.Action {
    val node = path.lastPathComponent as? ThinClientProjectViewNode ?: return TreeVisitor.Action.CONTINUE
    val nodeId = node.id ?: return TreeVisitor.Action.SKIP_CHILDREN
    if (nodeId == id) return TreeVisitor.Action.INTERRUPT
    return if (isAncestor(nodeId)) TreeVisitor.Action.CONTINUE else TreeVisitor.Action.SKIP_CHILDREN
  }

  private fun isAncestor(candidate: Int): Boolean {
    val seen = HashSet<Int>()
    var parent = model.items[id]?.parentId
    while (parent != null && seen.add(parent)) {
      if (parent == candidate) return true
      parent = model.items[parent]?.parentId
    }
    return false
  }
}
