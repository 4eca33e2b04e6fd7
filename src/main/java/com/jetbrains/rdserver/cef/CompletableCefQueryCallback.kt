package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import com.jetbrains.rd.ide.model.RdCefQuerySuccess
import kotlinx.coroutines.CompletableDeferred
import org.cef.browser.CefBrowser
import org.cef.browser.CefFrame
import org.cef.callback.CefQueryCallback

/** A query that the router cancelled itself (its handler was removed, or its browser's queries were dropped). */
class OurCancellationException(message: String) : Exception(message)

/** The answer of one handler to one query of [browser], awaited by the router. */
class CompletableCefQueryCallback(val browser: CefBrowser) : CefQueryCallback {
  private val response = CompletableDeferred<RdCefQueryResponse>()

  override fun success(response: String?) {
    this.response.complete(RdCefQuerySuccess(response))
  }

  override fun failure(errorCode: Int, errorMessage: String?) {
    response.complete(RdCefQueryFailure(errorCode, errorMessage))
  }

  fun cancel(reason: String) {
    response.completeExceptionally(OurCancellationException(reason))
  }

  suspend fun await(): RdCefQueryResponse = response.await()
}

/** The frame of a query, as the handlers see it. */
internal fun RdCefFrame.fromModel(): CefFrame {
  val model = this
  return object : CefFrame {
    override val identifier: String get() = model.identifier
    override val name: String? get() = model.name
    override val url: String? get() = model.url
  }
}
