// Stand-in for the IDE platform's project view nodes (host code): a node navigates to its value and may stand for a file.
package com.intellij.ide.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiFileSystemItem

abstract class ProjectViewNode<T>(project: Project, value: T) : AbstractTreeNode<T>(project, value), Navigatable {
  /** The file this node stands for. */
  open val virtualFile: VirtualFile? get() = (value as? PsiFileSystemItem)?.virtualFile
}
