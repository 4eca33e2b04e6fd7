// Stand-in for the IDE platform's per-client application session (host code).
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId

interface ClientAppSession {
  val clientId: ClientId
}
