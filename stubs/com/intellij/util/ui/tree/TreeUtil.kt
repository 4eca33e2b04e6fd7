// Stand-in for the IDE platform's tree helpers (host code).
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

object TreeUtil {
  /** The tree's own key bindings are the ones this host keeps. */
  @JvmStatic fun installActions(@Suppress("UNUSED_PARAMETER") tree: JTree) {}

  /** The user object of the path's last node, when it is of the given class. */
  @JvmStatic fun <T> getLastUserObject(objectClass: Class<T>, path: TreePath?): T? {
    val last = path?.lastPathComponent ?: return null
    val value = if (last is DefaultMutableTreeNode) last.userObject else last
    return if (objectClass.isInstance(value)) objectClass.cast(value) else null
  }

  /** Finds the path the visitor stops at and expands its parents; rejected when there is none. */
  @JvmStatic fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath> {
    val path = AsyncTreeModel.walk(tree.model, visitor) ?: return Promises.rejectedPromise(NoSuchElementException())
    path.parentPath?.let { tree.expandPath(it) }
    return Promises.resolvedPromise(path)
  }

  @JvmStatic fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
