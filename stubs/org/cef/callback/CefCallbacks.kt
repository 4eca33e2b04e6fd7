// Stand-in for the embedded browser's callbacks (host code, not served by any registry).
package org.cef.callback

/** Lets a resource handler tell the browser to go on with a request, or to drop it. */
interface CefCallback {
  fun Continue()
  fun cancel()
}

/** Answers one query that a page sent to a message router. */
interface CefQueryCallback {
  fun success(response: String?)
  fun failure(errorCode: Int, errorMessage: String?)
}
