// Stand-in for the IDE platform's pointer to a model object (host code, not served by any registry).
package com.intellij.model

interface Pointer<out T> {
  fun dereference(): T?
}
