// Stand-in for the RPC framework's generated protocol models of the embedded browser (host code).
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

data class RdCefFrame(val identifier: String, val name: String?, val url: String?)

data class RdCefHeader(val name: String, val value: String)

data class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>, val postData: ByteArray?)

data class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String?,
  val mimeType: String?,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  /** Asks for the next chunk of the body, at most the given number of bytes. */
  val nextDataChunk = RdCall<Int, ByteArray>()
}

class RdCefBrowser {
  val resourceRequest = RdCall<RdCefResourceRequest, RdCefResponse>()
}

data class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

sealed class RdCefQueryResponse

data class RdCefQuerySuccess(val response: String?) : RdCefQueryResponse()

data class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()
