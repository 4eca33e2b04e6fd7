// Stand-in for the IDE platform's disposable contract (host code, not served by any registry).
package com.intellij.openapi

fun interface Disposable {
  fun dispose()
}
