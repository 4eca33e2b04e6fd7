// Stand-in for the IDE platform's registry of tuning keys (host code, not served by any registry): no key is set on
// this host, so each read gives the caller's default.
package com.intellij.openapi.util.registry

object Registry {
  @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
    defaultValue.coerceIn(minValue, maxValue)
}
