package com.jetbrains.rd.platform.codeWithMe.statistics.entity.model

import java.util.concurrent.atomic.AtomicLong

/** What one protocol entity carried over the wire: its messages and their bytes. */
class EntityStatistics(val rdid: Long) {
  val messages = AtomicLong()
  val bytes = AtomicLong()
}
