/*
 * Publishes action data for a backend project view selection. dataSnapshot reads the client
 * project session and the selection from the snapshot, then fills the sink with an IDE view,
 * clipboard and delete providers, and lazily computed navigatables, files, PSI elements, modules
 * and module groups. Each lazy value fetches the selected nodes again through dataSnapshotNodes.
 * File-based values then map those nodes to file system items through dataSnapshotPsiItems and
 * findPsiFileSystemItem. The copy, cut, paste and delete providers are set only when the client
 * has file write access.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyPasteDelegator
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    // If either the session or the selection is missing from the snapshot, nothing at all is put
    // into the sink.
    val projectSession = snapshot[BackendDataKeys.PROJECT_SESSION] as? ClientProjectSession ?: return
    val projectViewSelection = snapshot[BackendDataKeys.PROJECT_VIEW_SELECTION] as? BackendProjectViewSelection ?: return
    // The delegator takes its selection from the snapshot items, not from the placeholder JPanel.
    // A selection with no file system items gives it an empty array.
    val copyPasteDelegator = object :
      CopyPasteDelegator(projectSession.project, JPanel()) {
      override fun getSelectedElements(dataContext: DataContext): Array<PsiFileSystemItem> {
        return dataSnapshotPsiItems(projectViewSelection, projectSession)?.toTypedArray() ?: emptyArray()
      }
    }
    sink[LangDataKeys.IDE_VIEW] = BackendIdeView {
      dataSnapshotPsiItems(projectViewSelection, projectSession)
    }
    // For a client without file write access, withCheckingPermissions yields null, so this key and
    // the next three are set to null.
    sink[PlatformDataKeys.COPY_PROVIDER] = projectSession.withCheckingPermissions {
      copyPasteDelegator.copyProvider
    }
    sink[PlatformDataKeys.CUT_PROVIDER] = projectSession.withCheckingPermissions {
      copyPasteDelegator.cutProvider
    }
    sink[PlatformDataKeys.PASTE_PROVIDER] = projectSession.withCheckingPermissions {
      copyPasteDelegator.pasteProvider
    }
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = projectSession.withCheckingPermissions {
      BackendProjectViewDeleteElementProvider
    }
    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      dataSnapshotNodes(projectViewSelection, projectSession)?.toTypedArray<Navigatable>()
    }
    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      dataSnapshotPsiItems(projectViewSelection, projectSession)?.map { it.virtualFile }?.toTypedArray()
    }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
      dataSnapshotPsiItems(projectViewSelection, projectSession)?.firstOrNull()?.virtualFile
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      dataSnapshotNodes(projectViewSelection, projectSession)?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      dataSnapshotNodes(projectViewSelection, projectSession)?.firstNotNullOfOrNull { it.value as? PsiElement }
    }
    // a selected directory first, otherwise the directory of a selected file
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      // Example: selecting a file and a subdirectory yields the subdirectory. Selecting only files
      // yields the first file's containing directory that is not null.
      dataSnapshotPsiItems(projectViewSelection, projectSession)?.filterIsInstance<PsiDirectory>()?.firstOrNull()
      ?: dataSnapshotPsiItems(projectViewSelection, projectSession)?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
    }
    sink.lazy(PlatformCoreDataKeys.MODULE) {
      // This is null unless the items resolve to exactly one distinct module. Two files from one
      // module give that module, while files from two modules give null.
      dataSnapshotPsiItems(projectViewSelection, projectSession)
        ?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }
        ?.distinct()?.singleOrNull()
    }
    sink.lazyNull(LangDataKeys.MODULE_CONTEXT)
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      dataSnapshotNodes(projectViewSelection, projectSession)
        ?.singleOrNull()
        ?.let {
          moduleContext(projectSession.project, it.value)
        }
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      moduleContextArray(projectSession, projectViewSelection)
    }
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      dataSnapshotNodes(projectViewSelection, projectSession)?.mapNotNull { it.value as? ModuleGroup }?.toTypedArray()
    }
  }

  /**
   * The getter is called only after the write check passes, so the providers are not read when
   * access is denied.
   */
  private fun <T> ClientProjectSession.withCheckingPermissions(getter: () -> T?): T? {
    val clientPermissionManager = ClientPermissionManager.getInstance(this)
    if (!clientPermissionManager.hasFileWriteAccess()) return null
    return getter()
  }

  /**
   * Resolution order: the node value if it is a file system item. Otherwise, the file containing a
   * PSI value; if that file is null, null is returned without trying later steps. Otherwise, the
   * node's virtual file, resolved in the node's own project.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    (node.value as? PsiFileSystemItem)?.let { return it }
    (node.value as? PsiElement)?.let { return it.containingFile as? PsiFileSystemItem }
    val virtualFile = (node as? ProjectViewNode<*>)?.virtualFile
    if (node is ProjectViewNode<*> && virtualFile != null) return PsiUtilCore.findFileSystemItem(node.project, virtualFile)
    return null
  }

  private fun dataSnapshotNodes(projectViewSelection: BackendProjectViewSelection,
                                projectSession: ClientProjectSession): List<ProjectViewNode<*>>? {
    // Nodes that are not ProjectViewNode are dropped. An empty result becomes null, so the
    // callers' null-safe chains give null instead of empty arrays.
    return projectViewSelection.getNodes(projectSession).filterIsInstance<ProjectViewNode<*>>().takeIf { it.isNotEmpty() }
  }

  private fun dataSnapshotPsiItems(projectViewSelection: BackendProjectViewSelection,
                                   projectSession: ClientProjectSession): List<PsiFileSystemItem>? {
    // Nodes that resolve to no item are skipped. If none resolve, the result is null rather than
    // an empty list.
    return dataSnapshotNodes(projectViewSelection, projectSession)
      ?.mapNotNull { findPsiFileSystemItem(it) }
      ?.takeIf { it.isNotEmpty() }
  }

  private fun moduleContextArray(
    projectSession: ClientProjectSession,
    projectViewSelection: BackendProjectViewSelection,
  ): Array<Module> {
    // Null node values are dropped. When nothing is selected, moduleContexts receives an empty
    // array.
    return moduleContexts(
      projectSession.project,
      dataSnapshotNodes(projectViewSelection, projectSession)?.mapNotNull { it.value }?.toTypedArray() ?: emptyArray()
    ).toTypedArray()
  }
}
