package com.jetbrains.rd.platform.codeWithMe

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Gives each object a numeric id for the protocol: the same one each time it is asked, from any thread. */
class ThreadSafeIdHolder {
  private val ids = ConcurrentHashMap<Any, Long>()
  private val lastId = AtomicLong()

  fun getId(value: Any): Long = ids.computeIfAbsent(value) { lastId.incrementAndGet() }
}
