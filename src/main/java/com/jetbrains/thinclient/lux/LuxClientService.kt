package com.jetbrains.thinclient.lux

import com.jetbrains.rd.platform.codeWithMe.statistics.wire.WireStats

/** The client's side of the Lux panels: the wire statistics, when they are gathered. */
class LuxClientService {
  @Volatile
  var wireStats: WireStats? = null

  companion object {
    val instance = LuxClientService()
  }
}
