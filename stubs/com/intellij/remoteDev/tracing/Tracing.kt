// Stand-in for the IDE platform's remote development tracing (host code): the tracer of client requests, on the
// OpenTelemetry API, and the clock shifted by the difference between the client's clock and this one.
package com.intellij.remoteDev.tracing

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

/** The timing of a batch of client requests: [timestamp] is when the client sent it, by its clock, in milliseconds. */
class RequestTelemetryData(val timestamp: Long) {
  /** How far this host's clock is ahead of the client's, as the batch's arrival shows it, in nanoseconds. */
  val delta: Long = (System.currentTimeMillis() - timestamp) * 1_000_000

  /** Now, by the client's clock, in milliseconds. */
  fun deltaAdjustedTime(): Long = System.currentTimeMillis() - delta / 1_000_000
}

/** Now, by the client's clock, in nanoseconds since the epoch. */
fun currentTimeWithAdjustment(delta: Long): Long = System.currentTimeMillis() * 1_000_000 - delta

fun rdctTracer(): Tracer = GlobalOpenTelemetry.getTracer("rdct")
