package com.jetbrains.rd.platform.codeWithMe.statistics.wire

import com.jetbrains.rd.platform.codeWithMe.statistics.entity.model.EntityStatistics
import java.util.concurrent.ConcurrentHashMap

/** How the wire's traffic is counted: in total, or for each protocol entity. */
enum class WireStatsMode { Total, PerEntity }

/** The wire's traffic statistics, kept for each entity when the mode is [WireStatsMode.PerEntity]. */
class WireStats(private val mode: WireStatsMode) {
  private val entities = ConcurrentHashMap<Long, EntityStatistics>()

  fun currentMode(): WireStatsMode = mode

  fun statisticsFor(rdid: Long): EntityStatistics = entities.computeIfAbsent(rdid, ::EntityStatistics)
}
