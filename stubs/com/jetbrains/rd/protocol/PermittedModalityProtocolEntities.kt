// Stand-in for the RPC framework's modality permissions (host code): the protocol entities whose messages may be
// handled while a modal state is on, each for as long as its lifetime lives.
package com.jetbrains.rd.protocol

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

class PermittedModalityProtocolEntities private constructor() {
  private val permitted = ConcurrentHashMap<Any, Any>()

  fun setModalityForPumping(lifetime: Lifetime, entity: Any, modality: Any) {
    permitted[entity] = modality
    lifetime.onTermination { permitted.remove(entity, modality) }
  }

  companion object {
    private val instance = PermittedModalityProtocolEntities()

    @JvmStatic fun getInstance(): PermittedModalityProtocolEntities = instance
  }
}
