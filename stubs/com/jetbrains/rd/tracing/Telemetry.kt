// Stand-in for the RPC framework's tracing helpers (host code): trace contexts carried as W3C trace-context headers.
package com.jetbrains.rd.tracing

import com.jetbrains.rd.ide.model.RdRequestHolder
import com.jetbrains.rd.ide.model.RdTelemetryMap
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import io.opentelemetry.context.Context
import io.opentelemetry.context.propagation.TextMapGetter

private val getter = object : TextMapGetter<Map<String, String>> {
  override fun keys(carrier: Map<String, String>): Iterable<String> = carrier.keys
  override fun get(carrier: Map<String, String>?, key: String): String? = carrier?.get(key)
}

/** The trace context the client sent the request in. */
fun RdRequestHolder.getRemoteContext(): Context =
  W3CTraceContextPropagator.getInstance().extract(Context.root(), telemetry, getter)

/** This context as trace-context headers. */
fun Context.getTelemetryMap(): Map<String, String> =
  HashMap<String, String>().also { map -> W3CTraceContextPropagator.getInstance().inject(this, map) { m, k, v -> m!![k] = v } }

fun Map<String, String>.toModel(): RdTelemetryMap = RdTelemetryMap(this)
