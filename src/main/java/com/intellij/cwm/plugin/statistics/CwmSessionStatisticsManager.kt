package com.intellij.cwm.plugin.statistics

import java.util.concurrent.atomic.AtomicInteger

/** How many guests take part in the project's session. */
class CwmSessionStatisticsManager {
  private val guests = AtomicInteger()

  val currentGuestsCount: Int get() = guests.get()

  fun guestConnected() {
    guests.incrementAndGet()
  }

  fun guestDisconnected() {
    guests.decrementAndGet()
  }
}
