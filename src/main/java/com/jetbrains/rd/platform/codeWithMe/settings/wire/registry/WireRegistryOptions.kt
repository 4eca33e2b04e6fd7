package com.jetbrains.rd.platform.codeWithMe.settings.wire.registry

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** The client registry's settings: how long a client may stay idle, and how many bytes its entry may hold. */
object WireRegistryOptions {
  class Option<T>(val value: T)

  fun idleTimeout(): Option<Duration> = Option(10.minutes)

  fun sizeLimit(): Option<Long> = Option(512L * 1024 * 1024)
}
