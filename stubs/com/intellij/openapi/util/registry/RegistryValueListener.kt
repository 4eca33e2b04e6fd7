// Stand-in for the IDE platform's registry value listener (host code, not served by any registry).
package com.intellij.openapi.util.registry

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue) {}
}
