// Stand-in for the IDE platform's telemetry (host code, not served by any registry): meters come from the
// OpenTelemetry API, which records nothing unless an SDK is installed.
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.metrics.Meter

class Scope(val name: String)

object TelemetryManager {
  @JvmStatic fun getMeter(scope: Scope): Meter = GlobalOpenTelemetry.getMeter(scope.name)
}
