package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import java.io.File
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.future.await
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

class FileTransferSimulationTest {
  private val service = ClientSessionsUtil.getCurrentSession(ApplicationManager.getApplication()).getService(FileTransmissionService::class.java)

  @Test
  fun `the host takes a client's file that arrives after the transfer began, and keeps each file in its own folder`() = runBlocking<Unit> {
    val file = File.createTempFile("transfer", null).apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
    val transfer = async { FileTransferSimulationApi.getInstance().launchTransfer(true, "late.bin", 3) }
    delay(200)
    service.sendFileAsync(file, FileTransmissionRequest("late.bin", UUID.randomUUID())).await()
    withTimeout(5_000) { transfer.await() }

    val request = FileTransmissionRequest("../outside.bin", UUID.randomUUID())
    service.sendFileAsync(file, request).await()
    val received = service.receiveFileAsync(request, "client").await()
    assertEquals("client", received.parentFile.name.take(6))
    received.parentFile.deleteRecursively()
  }
}
