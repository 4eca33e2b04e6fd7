// Stand-in for the RPC framework's collection helpers (host code, not served by any registry).
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Adds [value], which must not be there yet, and removes it when [lifetime] ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "$value is already in the collection" }
  if (!lifetime.onTerminationIfAlive { remove(value) }) return
  add(value)
}

/** Puts [value] under [key] for as long as [lifetime] lives, and removes it when the lifetime ends. */
fun <K : Any, V : Any> com.jetbrains.rd.util.reactive.ViewableMap<K, V>.put(lifetime: com.jetbrains.rd.util.lifetime.Lifetime, key: K,
                                                                           value: V) {
  put(key, value)
  lifetime.onTermination { if (this[key] === value) remove(key) }
}

/** Puts [value] under [key], which must not be there yet, and removes it when [lifetime] ends. */
fun <K, V> MutableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  require(key !in this) { "$key is already in the map" }
  if (!lifetime.onTerminationIfAlive { remove(key) }) return
  put(key, value)
}
