package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A file as a client's session names it. */
data class RdFileId(val id: Int)

/** The ids of the files a client's session knows. */
class BackendFileIds {
  private val ids = ConcurrentHashMap<VirtualFile, RdFileId>()
  private val next = AtomicInteger()

  fun idOf(file: VirtualFile, create: Boolean): RdFileId? =
    if (create) ids.computeIfAbsent(file) { RdFileId(next.incrementAndGet()) } else ids[file]
}

/** The file's id in the client's session; with [create], a file the session does not know yet gets one. */
fun VirtualFile.bind(session: ClientAppSession, create: Boolean): RdFileId? =
  session.getService(BackendFileIds::class.java).idOf(this, create)
