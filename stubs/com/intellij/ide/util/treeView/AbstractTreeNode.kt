// Stand-in for the IDE platform's tree nodes (host code): a node of a project's tree and the value it shows.
package com.intellij.ide.util.treeView

import com.intellij.openapi.project.Project

abstract class AbstractTreeNode<T>(val project: Project, val value: T) {
  open fun canNavigate(): Boolean = false

  open fun navigate(requestFocus: Boolean) {}
}
