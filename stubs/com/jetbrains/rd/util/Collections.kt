// Stand-in for the RPC framework's collection helpers (host code, not served by any registry).
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value], which must not be there yet, and removes it when [lifetime] ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "$value is already in the collection" }
  if (!lifetime.onTerminationIfAlive { remove(value) }) return
  add(value)
}
