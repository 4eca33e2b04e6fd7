package com.jetbrains.rd.platform.codeWithMe.agreement

import com.intellij.openapi.application.ApplicationManager

/** Whether the user agreed to the terms of joining a host with the thin client; a new link asks again. */
class AgreementService {
  @Volatile private var agreed = false

  val isAgreedForThinClient: Boolean get() = agreed

  fun setAgreedForThinClient(value: Boolean) {
    agreed = value
  }

  companion object {
    fun getInstance(): AgreementService = ApplicationManager.getApplication().getService(AgreementService::class.java)
  }
}
