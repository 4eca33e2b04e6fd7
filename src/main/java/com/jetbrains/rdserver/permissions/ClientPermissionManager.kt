package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.vfs.VirtualFile

/** What a client may do in a project: the controlling client writes files, a guest reads them. */
class ClientPermissionManager private constructor(private val session: ClientProjectSession) {
  fun hasFileWriteAccess(): Boolean = session.isController

  /** Whether the client may see the file: the controlling client sees every file, a guest those of the project. */
  fun isVisible(file: VirtualFile): Boolean {
    if (session.isController) return true
    val base = session.project.basePath ?: return false
    return java.nio.file.Path.of(file.path).normalize().startsWith(java.nio.file.Path.of(base).normalize())
  }

  companion object {
    fun getInstance(session: ClientProjectSession): ClientPermissionManager = ClientPermissionManager(session)
  }
}
