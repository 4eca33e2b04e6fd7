// Stand-in for the host's base of services that live as long as they are not disposed (host code).
package com.jetbrains.rd.platform.util.idea

import com.intellij.openapi.Disposable
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

abstract class LifetimedService : Disposable {
  private val definition = LifetimeDefinition()

  /** Ends when the service is disposed. */
  val serviceLifetime: Lifetime get() = definition

  override fun dispose() {
    definition.terminate()
  }
}
