// Stand-in for the IDE platform's text formats (host code).
package com.intellij.openapi.util.text

import java.time.Duration

object Formats {
  @JvmStatic fun formatDuration(duration: Duration): String {
    val parts = listOf(duration.toHours() to "h", duration.toMinutesPart().toLong() to "m", duration.toSecondsPart().toLong() to "s")
      .filter { it.first > 0 }
    return if (parts.isEmpty()) "${duration.toMillis()} ms" else parts.joinToString(" ") { "${it.first} ${it.second}" }
  }
}
