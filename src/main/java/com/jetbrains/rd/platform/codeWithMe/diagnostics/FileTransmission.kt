package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ViewableMap
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import java.util.concurrent.CompletableFuture

/** A log that could not be had from a client. */
class LogTransmissionException(message: String) : Exception(message)

/** Deletes this file, or this directory with all it holds. */
fun Path.deleteTempDirectory() {
  toFile().deleteRecursively()
}

/** Sends files to the other side of a session and receives the files it sends: the files in transit are kept by the
 *  id of their transmission, and each side waits for the one it asked for. */
class FileTransmissionService {
  private val files = ViewableMap<UUID, ByteArray>()
  private val requests = java.util.concurrent.ConcurrentHashMap<UUID, FileTransmissionRequest>()

  /** Puts the file's bytes on the protocol under the request's id; done when they are there. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    CompletableFuture.supplyAsync {
      requests[request.uuid] = request
      files[request.uuid] = file.readBytes()
    }

  /** The requests of the files sent and not taken yet. */
  fun pendingRequests(): List<FileTransmissionRequest> = requests.values.filter { files.containsKey(it.uuid) }

  /** Takes the file sent under the request's id, once it is there, into a directory of its own for [clientName]. */
  fun receiveFileAsync(request: FileTransmissionRequest, clientName: String): CompletableFuture<File> {
    val result = CompletableFuture<File>()
    val lifetime = Lifetime.Eternal.createNested()
    files.view(lifetime) { _, entry ->
      if (entry.key != request.uuid || result.isDone) return@view
      val directory = Files.createTempDirectory(clientName.replace(Regex("[^\\w.-]"), "_"))
      result.complete(directory.resolve(request.name.replace(Regex("[^\\w.-]"), "_")).toFile().also { it.writeBytes(entry.value) })
    }
    result.whenComplete { _, _ ->
      lifetime.terminate()
      files.remove(request.uuid)
      requests.remove(request.uuid)
    }
    return result
  }
}
