package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import java.io.File
import java.util.concurrent.CompletableFuture

/** The thin client's files sent to and taken from its host over the session. */
class ThinClientFileTransmission(private val session: ClientAppSession) {
  private val service: FileTransmissionService get() = session.getService(FileTransmissionService::class.java)

  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> = service.sendFileAsync(file, request)

  /** The names of the files the host offers in [folder] (or in none) that [pattern] matches. */
  fun listFiles(folder: String?, pattern: Regex?): List<String> = service.pendingRequests()
    .filter { it.remoteFolder == null || it.remoteFolder == folder }
    .map { it.name }
    .filter { pattern == null || pattern.matches(it) }

  /** Takes the offered file [name] into the directory [receiveTo]; the future gives the names of the files written. */
  fun downloadFile(name: String, receiveTo: String?, progress: Any?): CompletableFuture<List<String>> {
    val request = service.pendingRequests().firstOrNull { it.name == name }
                  ?: return CompletableFuture.failedFuture(IllegalStateException("The host offers no file $name"))
    return service.receiveFileAsync(request, "download").thenApply { file ->
      val target = File(receiveTo ?: file.parent, file.name)
      file.copyTo(target, overwrite = true)
      file.delete()
      listOf(target.name)
    }
  }
}
