// Stand-in for the IDE platform's tracing helper (host code, not served by any registry): runs the block.
package com.intellij.platform.diagnostic.telemetry.impl

inline fun <T> span(@Suppress("UNUSED_PARAMETER") name: String, block: () -> T): T = block()
