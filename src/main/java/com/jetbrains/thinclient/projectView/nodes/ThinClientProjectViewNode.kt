package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.ProjectViewItemDescriptor

/** A node of a thin client's project view: one item of the backend's pane. */
class ThinClientProjectViewNode(project: Project, val descriptor: ProjectViewItemDescriptor?) :
  AbstractTreeNode<ProjectViewItemDescriptor?>(project, descriptor) {
  val id: Int? get() = descriptor?.id
  val name: String get() = descriptor?.name ?: ""
  val virtualFile: VirtualFile? get() = descriptor?.filePath?.let(::VirtualFile)

  override fun toString(): String = name
}
