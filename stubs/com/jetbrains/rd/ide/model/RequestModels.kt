// Stand-in for the RPC framework's generated protocol model of client requests and their responses (host code): the
// client sends batches of requests; the backend answers each with a patch, a retry or a failure.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

/** A request of a client; each kind is answered by its own delegate on the backend. */
abstract class RdRequest

/** A request with its id and the trace context it was sent in. */
class RdRequestHolder(val request: RdRequest, val requestId: Long, val telemetry: Map<String, String> = emptyMap()) {
  fun debugString(): String = "${request.javaClass.simpleName}#$requestId"
}

/** A batch of requests, with the client's time of sending it. */
class RdRequests(val requests: List<RdRequestHolder>, val timestamp: Long)

/** The trace context a response carries back. */
class RdTelemetryMap(val entries: Map<String, String>)

sealed class RdResponse {
  abstract val requestId: Long
}

class RdSuccessResponse(val patch: RdPatch?, override val requestId: Long, val telemetry: RdTelemetryMap? = null) : RdResponse()

class RdRetryResponse(val message: String?, val patch: RdPatch?, override val requestId: Long) : RdResponse()

class RdFailureResponse(val message: String?, override val requestId: Long) : RdResponse()

/** The responses to a batch, with the client's time of answering it. */
class RdResponses(val responses: List<RdResponse>, val timestamp: Long)

class RequestResponseModel {
  val requestsWithTime = Signal<RdRequests>()
  val responsesWithTime = Signal<RdResponses>()
  val backendBound = Property(false)
}

class DocumentsOperationModel {
  internal val requests = RequestResponseModel()
}

val DocumentsOperationModel.requestResponseModel: RequestResponseModel get() = requests

val IProtocol.documentsOperationModel: DocumentsOperationModel
  get() = getOrCreateExtension("documentsOperationModel", ::DocumentsOperationModel)
