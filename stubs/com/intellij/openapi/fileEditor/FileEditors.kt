// Stand-in for the IDE platform's file editors (host code, not served by any registry): the editors a project has
// open, the selected one, and the tabs they stand in.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import javax.swing.JComponent
import com.intellij.openapi.fileEditor.impl.FileEditorManagerImpl
import com.intellij.openapi.project.Project

/** An editor of a file: its component and the file it edits. */
interface FileEditor : UserDataHolder {
  val file: VirtualFile?
  val component: JComponent
}

interface TextEditor : FileEditor {
  val editor: Editor
}

/** Makes a file's editors of one kind. */
interface FileEditorProvider {
  fun createEditor(project: Project, file: VirtualFile): FileEditor
}

/** What a file is open in: its editors, or none. */
interface FileEditorComposite {
  val allEditors: List<FileEditor>

  companion object {
    @JvmField val EMPTY: FileEditorComposite = object : FileEditorComposite {
      override val allEditors: List<FileEditor> get() = emptyList()
    }
  }
}

object FileEditorManagerKeys {
  /** Whether an editor works while indexes are being built. */
  @JvmField val DUMB_AWARE: Key<Boolean> = Key.create("DUMB_AWARE")
}

/** The selection of an editor moved from one editor to another. */
class FileEditorManagerEvent(val manager: FileEditorManager, val oldEditorWithProvider: FileEditorWithProvider?,
                             val newEditorWithProvider: FileEditorWithProvider?)

/** Told of the files a project's editors open and close, and of the selection. */
interface FileEditorManagerListener {
  fun fileOpenedSync(source: FileEditorManager, file: VirtualFile, editorsWithProviders: List<FileEditorWithProvider>) {}
  fun fileOpened(source: FileEditorManager, file: VirtualFile) {}
  fun fileClosed(source: FileEditorManager, file: VirtualFile) {}
  fun selectionChanged(event: FileEditorManagerEvent) {}

  /** Told before a file opens or closes. */
  interface Before {
    fun beforeFileOpened(source: FileEditorManager, file: VirtualFile) {}
    fun beforeFileClosed(source: FileEditorManager, file: VirtualFile) {}

    companion object {
      @JvmField val FILE_EDITOR_MANAGER: Topic<Before> = Topic("file editors before", Before::class.java)
    }
  }

  companion object {
    @JvmField val FILE_EDITOR_MANAGER: Topic<FileEditorManagerListener> = Topic("file editors", FileEditorManagerListener::class.java)
  }
}

/** Told at once when a file has opened, with its editors. */
interface FileOpenedSyncListener {
  fun fileOpenedSync(source: FileEditorManager, file: VirtualFile, editorsWithProviders: List<FileEditorWithProvider>) {}

  companion object {
    @JvmField val TOPIC: Topic<FileOpenedSyncListener> = Topic("file opened", FileOpenedSyncListener::class.java)
  }
}

/** A client's own editors of a project's files. */
interface ClientFileEditorManager : Disposable {
  fun createComposite(file: VirtualFile, coroutineScope: CoroutineScope, model: Flow<EditorCompositeModel>): EditorComposite
  fun getSelectedEditorWithProvider(file: VirtualFile): FileEditorWithProvider?
  fun getSelectedEditor(): FileEditor?
  fun getSelectedEditorWithProvider(): FileEditorWithProvider?
  fun getSelectedEditorWithProviderFlow(): Flow<FileEditorWithProvider?>
  fun getSelectedEditors(): List<FileEditor>
  fun getSelectedTextEditor(): Editor?
  fun getEditors(file: VirtualFile): List<FileEditor>
  fun getComposite(file: VirtualFile): EditorComposite?
  fun getComposite(editor: FileEditor): EditorComposite?
  fun getAllComposites(file: VirtualFile): List<EditorComposite>
  fun getAllComposites(): List<EditorComposite>
  fun getEditorsWithProviders(file: VirtualFile): List<FileEditorWithProvider>
  fun removeComposite(composite: EditorComposite)
  fun getSelectedFile(): VirtualFile?
  fun getSelectedFiles(): List<VirtualFile>
  fun setSelectedEditor(file: VirtualFile, providerId: String)
  fun openFile(file: VirtualFile, options: FileEditorOpenOptions): FileEditorComposite
  suspend fun openFileAsync(file: VirtualFile, options: FileEditorOpenOptions): FileEditorComposite
  fun closeFile(file: VirtualFile, closeAllCopies: Boolean)
  fun isFileOpen(file: VirtualFile): Boolean
  fun getAllFiles(): List<VirtualFile>
  fun getAllEditors(): List<FileEditor>
}

abstract class FileEditorManager {
  abstract val allEditors: Array<FileEditor>
  abstract fun getSelectedEditor(): FileEditor?

  companion object {
    @JvmStatic fun getInstance(project: Project): FileEditorManager = project.getService(FileEditorManagerImpl::class.java)
  }
}
