// Stand-in for the thin client platform's modality permissions (host code): whether the protocol's messages are handled
// while a modal dialog is open.
package com.jetbrains.rdclient.protocol

class IPermittedModalities private constructor() {
  @Volatile var pumpsUnderCurrentModality: Boolean = false
    private set

  fun allowPumpProtocolUnderCurrentModality() {
    pumpsUnderCurrentModality = true
  }

  companion object {
    private val instance = IPermittedModalities()

    @JvmStatic fun getInstance(): IPermittedModalities = instance
  }
}
