// Stand-in for the IDE platform's remote-development telemetry scope (host code, not served by any registry).
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

@JvmField val RDCT: Scope = Scope("rdct")
