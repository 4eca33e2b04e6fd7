package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext
import java.io.RandomAccessFile
import java.nio.file.Files
import java.util.UUID

/** The host's side of a simulated file transfer over the session: it takes the client's file, or sends one of its own. */
class FileTransferSimulationApi {
  private val service: FileTransmissionService
    get() = ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication()).getService(FileTransmissionService::class.java)

  /**
   * With [front2Back], waits for the client's file [fileName] and takes it; otherwise sends the client a file of
   * [fileSize] bytes under that name.
   */
  suspend fun launchTransfer(front2Back: Boolean, fileName: String, fileSize: Long) = withContext(Dispatchers.IO) {
    if (front2Back) {
      var request = service.pendingRequests().firstOrNull { it.name == fileName }
      while (request == null) {
        delay(50)
        request = service.pendingRequests().firstOrNull { it.name == fileName }
      }
      service.receiveFileAsync(request, "transfer-simulation").await().delete()
    }
    else {
      val file = Files.createTempFile("transfer-simulation", null).toFile()
      RandomAccessFile(file, "rw").use { it.setLength(fileSize) }
      service.sendFileAsync(file, FileTransmissionRequest(fileName, UUID.randomUUID())).await()
      file.delete()
    }
  }

  companion object {
    fun getInstance(): FileTransferSimulationApi = ApplicationManager.getApplication().getService(FileTransferSimulationApi::class.java)
  }
}
