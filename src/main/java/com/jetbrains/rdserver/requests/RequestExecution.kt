package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.intellij.remoteDev.tracing.RequestTelemetryData
import com.intellij.util.messages.Topic
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** The patch engine of a client's session. */
fun getEngine(session: ClientAppSession): PatchEngine = session.getEngine()

/** What the requests of one batch run in: the client's session, the batch's timing, and a lifetime that ends with it. */
class RequestExecutionContext(val appSession: ClientAppSession, val requestTelemetryData: RequestTelemetryData, val lifetime: Lifetime)

/** Runs one kind of client request; what it changes goes into the patch the client gets back. */
interface BackendAsyncRequestDelegate<T : RdRequest> {
  val description: String

  suspend fun execute(context: RequestExecutionContext, changeScope: MutableList<Any>, request: T)
}

/** The delegate of each kind of client request. */
object BackendAsyncRequestDelegates {
  private val delegates = ConcurrentHashMap<Class<out RdRequest>, BackendAsyncRequestDelegate<*>>()

  fun <T : RdRequest> register(requestClass: Class<T>, delegate: BackendAsyncRequestDelegate<T>) {
    delegates[requestClass] = delegate
  }

  @Suppress("UNCHECKED_CAST")
  fun getDelegate(request: RdRequest): BackendAsyncRequestDelegate<RdRequest> =
    delegates[request.javaClass] as BackendAsyncRequestDelegate<RdRequest>?
    ?: throw IllegalStateException("No delegate runs ${request.javaClass.name}")
}

/** Told before and after the backend runs a client's batch of requests. */
interface BackendClientOperationListener {
  fun beforeClientOperation(session: ClientAppSession, operationName: String)

  fun afterClientOperation(session: ClientAppSession, operationName: String)

  companion object {
    @JvmField val TOPIC: Topic<BackendClientOperationListener> =
      Topic("client operations", BackendClientOperationListener::class.java)
  }
}

/** Told when the backend runs a batch of several client requests, with a lifetime that ends with the batch. */
interface BackendRequestsListener {
  fun requestExecuted(session: ClientAppSession, lifetime: Lifetime)

  companion object {
    @JvmField val TOPIC: Topic<BackendRequestsListener> = Topic("client request batches", BackendRequestsListener::class.java)
  }
}
