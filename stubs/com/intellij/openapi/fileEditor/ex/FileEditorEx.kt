// Stand-in for the IDE platform's extended file editor API (host code, not served by any registry).
package com.intellij.openapi.fileEditor.ex

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.intellij.openapi.fileEditor.impl.IdeDocumentHistoryImpl
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.CopyOnWriteArrayList

/** An editor with the provider that made it. */
data class FileEditorWithProvider(val fileEditor: FileEditor, val provider: FileEditorProvider)

abstract class FileEditorManagerEx : FileEditorManager() {
  /** Runs what tells the listeners of a change; this host tells them at once. */
  fun notifyPublisher(runnable: () -> Unit) = runnable()

  companion object {
    @JvmStatic fun getInstanceEx(project: Project): FileEditorManagerEx = project.getService(FileEditorManagerImpl::class.java)
  }
}

/** The providers of editors: a file gets an editor from each provider registered here. */
class FileEditorProviderManager private constructor() {
  private val providers = CopyOnWriteArrayList<FileEditorProvider>()

  fun registerProvider(provider: FileEditorProvider) {
    providers.add(provider)
  }

  fun getProviderList(project: Project, file: VirtualFile): List<FileEditorProvider> = providers.toList()

  suspend fun getProvidersAsync(project: Project, file: VirtualFile): List<FileEditorProvider> = getProviderList(project, file)

  companion object {
    private val instance = FileEditorProviderManager()

    @JvmStatic fun getInstance(): FileEditorProviderManager = instance
  }
}

/** Where the user has been in a project's files, for back and forward navigation. */
abstract class IdeDocumentHistory {
  abstract fun onSelectionChanged()

  companion object {
    @JvmStatic fun getInstance(project: Project): IdeDocumentHistory = project.getService(IdeDocumentHistoryImpl::class.java)
  }
}
