// Stand-in for the IDE platform's consumer (host code): takes one value.
package com.intellij.util

fun interface Consumer<T> {
  fun consume(t: T)
}
