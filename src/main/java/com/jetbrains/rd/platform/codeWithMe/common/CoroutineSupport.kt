package com.jetbrains.rd.platform.codeWithMe.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The scope that connection work runs in: one for the application, where a failed job does not end the others. */
class CoroutineSupport private constructor() {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  fun getCoroutineScope(): CoroutineScope = scope

  companion object {
    private val instance = CoroutineSupport()

    @JvmStatic fun getInstance(): CoroutineSupport = instance

    @JvmStatic fun getCoroutineContext(): CoroutineContext = Dispatchers.IO
  }
}
