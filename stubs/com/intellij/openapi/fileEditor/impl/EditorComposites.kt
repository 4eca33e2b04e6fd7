// Stand-in for the IDE platform's editor composites (host code, not served by any registry): the editors a file is open
// in, one of them selected.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.Disposable
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.ex.FileEditorWithProvider
import com.intellij.openapi.fileEditor.ex.IdeDocumentHistory
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The editors a composite is made of. */
class EditorCompositeModel(val fileEditorAndProviderList: List<FileEditorWithProvider>)

/** A model known at once, given as a flow of one value. */
class PrecomputedFlow(val model: EditorCompositeModel, val fireFileOpened: Boolean) : Flow<EditorCompositeModel> {
  override suspend fun collect(collector: FlowCollector<EditorCompositeModel>) = collector.emit(model)
}

/** How a file is to be opened: into the composite it is open in, and whether it becomes the selected one. */
data class FileEditorOpenOptions(val reuseOpen: Boolean = true, val selectAsCurrent: Boolean = true)

open class EditorComposite(val file: VirtualFile, model: Flow<EditorCompositeModel>, val project: Project,
                           coroutineScope: CoroutineScope) : FileEditorComposite, Disposable {
  private val editors = MutableStateFlow<List<FileEditorWithProvider>>(
    (model as? PrecomputedFlow)?.model?.fileEditorAndProviderList ?: emptyList())
  private val selected = MutableStateFlow(editors.value.firstOrNull())

  init {
    if (model !is PrecomputedFlow) {
      coroutineScope.launch {
        model.collect {
          editors.value = it.fileEditorAndProviderList
          if (selected.value !in it.fileEditorAndProviderList) selected.value = it.fileEditorAndProviderList.firstOrNull()
        }
      }
    }
  }

  val allEditorsWithProviders: List<FileEditorWithProvider> get() = editors.value

  override val allEditors: List<FileEditor> get() = editors.value.map { it.fileEditor }

  val selectedWithProvider: FileEditorWithProvider? get() = selected.value

  val selectedEditorWithProvider: StateFlow<FileEditorWithProvider?> get() = selected

  fun setSelectedEditor(editorWithProvider: FileEditorWithProvider) {
    if (editorWithProvider in editors.value) selected.value = editorWithProvider
  }

  fun setSelectedEditor(providerId: String) {
    editors.value.firstOrNull { it.provider.javaClass.name == providerId }?.let(::setSelectedEditor)
  }

  override fun dispose() {
    editors.value = emptyList()
    selected.value = null
  }
}

/** Where the user has been: the files selected one after another. */
class IdeDocumentHistoryImpl : IdeDocumentHistory() {
  private val selections = java.util.concurrent.atomic.AtomicInteger()

  override fun onSelectionChanged() {
    selections.incrementAndGet()
  }
}
