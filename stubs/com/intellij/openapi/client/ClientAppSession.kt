// Stand-in for the IDE platform's per-client application session (host code): its client id and its services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

interface ClientAppSession {
  val clientId: ClientId

  /** The session's one instance of [serviceClass], made on first request (with the session, when it takes one). */
  fun <T : Any> getService(serviceClass: Class<T>): T
}
