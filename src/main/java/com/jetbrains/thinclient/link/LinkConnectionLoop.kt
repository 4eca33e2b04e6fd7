package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.connection.ConnectionController
import com.jetbrains.thinclient.connection.ConnectionSettings
import com.jetbrains.thinclient.connection.status.ConnectionClosed
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.net.URI
import kotlin.jvm.internal.Ref

/** What the thin client is asked to do with links: connect to one, or disconnect. */
sealed interface LinkRequest

/** The user and link a connection flow runs for. */
class ConnectionFlowArguments(val userName: String, val url: URI)

/** Connects the thin client to the links it is given, one connection at a time, until a flow ends it. */
class LinkConnectionLoop(val userName: String) {
  class NewConnection(val url: URI) : LinkRequest

  object Disconnect : LinkRequest

  /** A connection kept up for a link: the settings it follows and the job that keeps it. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ConnectionSettings>, val job: Job)

  private val terminated = CompletableDeferred<Unit>()

  fun terminate() {
    terminated.complete(Unit)
  }

  /** Handles [requests] until the loop is terminated; the connections it keeps end with it. */
  suspend fun run(requests: Flow<LinkRequest>) = coroutineScope {
    val lastConnection = Ref.ObjectRef<ConnectionProcess?>()
    val lastLink = Ref.ObjectRef<URI?>()
    val collecting = launch { requests.collect(ConnectionTrackerCollector(lastConnection, lastLink, this@LinkConnectionLoop, this@coroutineScope)) }
    terminated.await()
    collecting.cancel()
    lastConnection.element?.job?.cancel()
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}

/** Keeps the closed flow's connection up, following the settings of [flow] as later links change them. */
internal suspend fun trackConnection(loop: LinkConnectionLoop, flow: MutableStateFlow<ConnectionSettings>, track: ConnectionClosed) {
  ConnectionController.initialize(track.context, flow, track.context.pingTracker)
}
