package com.jetbrains.rd.platform.codeWithMe.shared.api

/** A controller that tests and diagnostics use to steer a running session. */
interface ControllerBase

/** The delay currently added in one direction of the connection, in milliseconds (0 when none). */
data class DelayState(val durationMillis: Long)
