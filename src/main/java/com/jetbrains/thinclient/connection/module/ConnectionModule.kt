package com.jetbrains.thinclient.connection.module

import com.intellij.openapi.application.ApplicationManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import java.net.InetSocketAddress

/** The thin client's session with its host: the host's address, once a connection flow has made it. */
class ConnectionModule {
  private val sessionAddress = CompletableDeferred<InetSocketAddress>()

  fun session(): Deferred<InetSocketAddress> = sessionAddress

  internal fun sessionStarted(address: InetSocketAddress) {
    sessionAddress.complete(address)
  }

  companion object {
    fun getInstance(): ConnectionModule = ApplicationManager.getApplication().getService(ConnectionModule::class.java)
  }
}
