// Stand-in for the IDE platform's registry of tuning keys (host code, not served by any registry): no key is set on
// this host, so each read gives the caller's default, or 0, false or "" where the caller gives none.
package com.intellij.openapi.util.registry

object Registry {
  @JvmStatic fun `is`(@Suppress("UNUSED_PARAMETER") key: String): Boolean = false

  @JvmStatic fun `is`(@Suppress("UNUSED_PARAMETER") key: String, defaultValue: Boolean): Boolean = defaultValue

  @JvmStatic fun get(key: String): RegistryValue = RegistryValue(key)

  @JvmStatic fun stringValue(@Suppress("UNUSED_PARAMETER") key: String): String = ""

  @JvmStatic fun intValue(key: String): Int = intValue(key, 0, Int.MIN_VALUE, Int.MAX_VALUE)

  @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
    defaultValue.coerceIn(minValue, maxValue)
}
