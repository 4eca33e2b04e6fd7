// Stand-in for the IDE platform's registry value (host code, not served by any registry): no key is set on this
// host, so each read gives the caller's default, or 0 or false where the caller gives none.
package com.intellij.openapi.util.registry

import java.awt.Color

class RegistryValue(val key: String) {
  fun asBoolean(): Boolean = false

  fun asInteger(): Int = 0

  fun asColor(defaultValue: Color?): Color? = defaultValue

  /** No key changes on this host, so [listener] is never told of a change. */
  @Suppress("UNUSED_PARAMETER")
  fun addListener(listener: RegistryValueListener, parent: com.intellij.openapi.Disposable) {}
}
