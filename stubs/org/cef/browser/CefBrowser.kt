// Stand-in for the embedded browser, its frames and its message router (host code, not served by any registry).
package org.cef.browser

import org.cef.handler.CefMessageRouterHandler

interface CefBrowser {
  val identifier: Int
}

interface CefFrame {
  val identifier: String
  val name: String?
  val url: String?
}

/** Routes the queries of pages to their handlers. */
abstract class CefMessageRouter protected constructor(@Suppress("unused") private val config: CefMessageRouterConfig?) {
  class CefMessageRouterConfig(val jsQueryFunction: String = "cefQuery", val jsCancelFunction: String = "cefQueryCancel")

  abstract fun dispose()
  abstract fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean
  abstract fun removeHandler(handler: CefMessageRouterHandler): Boolean
  abstract fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?)
}
