// Stand-in for the IDE platform's tree visitor (host code): says, for each path, whether the walk goes on.
package com.intellij.ui.tree

import javax.swing.tree.TreePath

fun interface TreeVisitor {
  enum class Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }

  fun visit(path: TreePath): Action
}
