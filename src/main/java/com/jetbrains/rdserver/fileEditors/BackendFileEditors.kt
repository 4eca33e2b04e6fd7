package com.jetbrains.rdserver.fileEditors

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.impl.EditorComposite
import com.intellij.openapi.fileEditor.impl.EditorCompositeModel
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rdserver.vfs.RdFileId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The editors a guest has a file open in, on the backend. */
class BackendEditorComposite(file: VirtualFile, model: Flow<EditorCompositeModel>, project: Project, coroutineScope: CoroutineScope) :
  EditorComposite(file, model, project, coroutineScope)

/** Decides which providers' editors the backend makes for a client; a provider no creator accepts is left out. */
interface BackendFileEditorModelCreator {
  fun accept(session: ClientProjectSession, file: VirtualFile, provider: FileEditorProvider): Boolean

  companion object {
    val EP: ExtensionPointName<BackendFileEditorModelCreator> = ExtensionPointName("com.jetbrains.rdserver.fileEditorModelCreator")
  }
}

/** The editors a client's session has open, by the id of their file, and the requests that the client opens them too. */
class BackendFileEditorHost(private val session: ClientProjectSession) {
  private val composites = ConcurrentHashMap<RdFileId, EditorComposite>()

  /** The composites the client is to open, with how it is to open them, oldest first. */
  val openingRequests: MutableList<Pair<EditorComposite, FileEditorOpenOptions>> = CopyOnWriteArrayList()

  fun bindComposite(fileId: RdFileId, composite: EditorComposite) {
    composites[fileId] = composite
  }

  fun requestEditorOpeningOnClient(composite: EditorComposite, options: FileEditorOpenOptions) {
    openingRequests.add(composite to options)
  }

  /** Forgets every composite of the composite's file, so that the client closes all copies of it. */
  fun closeFileWithCopies(composite: EditorComposite) {
    composites.values.removeIf { it.file == composite.file }
    openingRequests.removeIf { it.first.file == composite.file }
  }

  companion object {
    fun getInstance(session: ClientProjectSession): BackendFileEditorHost =
      session.getService(BackendFileEditorHost::class.java) ?: error("no file editor host for ${session.clientId}")
  }
}

/** The scope of the coroutines of a project's guest editors. */
class GuestFileEditorManagerScopeHolder {
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())
}

/** Tells the user that the file cannot be opened for a client, and why when known. */
fun showUnableToOpenFileNotification(session: ClientProjectSession, file: VirtualFile, reason: String? = null) {
  Notifications.Bus.notify(Notification("guest.file.editors", file.name, reason ?: "The file cannot be opened for ${session.clientId}",
                                        NotificationType.WARNING))
}
