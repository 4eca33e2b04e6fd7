// Stand-in for the IDE platform's asynchronous tree model (host code): shows the given model as it is, and walks it
// at once for a visitor.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

class AsyncTreeModel(private val model: TreeModel, @Suppress("UNUSED_PARAMETER") showLoadingNode: Boolean,
                     @Suppress("UNUSED_PARAMETER") parent: Disposable) : TreeModel by model {
  /** Walks the tree depth first; the promise gives the path where the visitor stopped the walk, or null. */
  fun accept(visitor: TreeVisitor, @Suppress("UNUSED_PARAMETER") allowLoading: Boolean): Promise<TreePath?> =
    Promises.resolvedPromise(walk(model, visitor))

  companion object {
    internal fun walk(model: TreeModel, visitor: TreeVisitor): TreePath? {
      val root = model.root ?: return null
      return visit(model, TreePath(root), visitor)
    }

    private fun visit(model: TreeModel, path: TreePath, visitor: TreeVisitor): TreePath? {
      when (visitor.visit(path)) {
        TreeVisitor.Action.INTERRUPT -> return path
        TreeVisitor.Action.SKIP_CHILDREN, TreeVisitor.Action.SKIP_SIBLINGS -> return null
        TreeVisitor.Action.CONTINUE -> {}
      }
      val node = path.lastPathComponent
      for (i in 0 until model.getChildCount(node)) {
        visit(model, path.pathByAddingChild(model.getChild(node, i)), visitor)?.let { return it }
      }
      return null
    }
  }
}
