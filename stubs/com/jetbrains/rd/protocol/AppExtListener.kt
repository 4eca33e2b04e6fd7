// Stand-in for the RPC framework's listener of protocol model extensions (host code): told when a session's model
// gets an extension.
package com.jetbrains.rd.protocol

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime

interface AppExtListener<TParent, TExtension> {
  fun extensionCreated(lifetime: Lifetime, session: ClientAppSession, parent: TParent, model: TExtension)
}
