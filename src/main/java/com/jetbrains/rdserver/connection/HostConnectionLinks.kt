package com.jetbrains.rdserver.connection

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/** The links a client joins this host with, once the host knows them. */
@Service
class HostConnectionLinks {
  @Volatile
  var gatewayLink: String? = null
    private set
  @Volatile
  var gatewayLinkShort: String? = null
    private set

  fun updateLinks(fullLink: String, shortLink: String) {
    gatewayLink = fullLink
    gatewayLinkShort = shortLink
  }

  companion object {
    @JvmStatic
    fun getInstance(): HostConnectionLinks = service()
  }
}
