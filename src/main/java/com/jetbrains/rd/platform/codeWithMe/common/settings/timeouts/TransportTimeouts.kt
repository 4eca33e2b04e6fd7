package com.jetbrains.rd.platform.codeWithMe.common.settings.timeouts

/** How long a step of setting a transport up may take, in milliseconds. */
class TransportTimeout(private val creationTimeout: Long) {
  fun getCreationTimeout(): Long = creationTimeout
}

/** The timeouts of connecting: all endpoints together, and the check of one transport. */
object TransportTimeouts {
  @JvmStatic fun connectionTimeout(): TransportTimeout = TransportTimeout(30_000)

  @JvmStatic fun checkTimeout(): TransportTimeout = TransportTimeout(10_000)
}
