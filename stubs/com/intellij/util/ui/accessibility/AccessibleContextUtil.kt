// Stand-in for the IDE platform's accessibility helpers (host code).
package com.intellij.util.ui.accessibility

object AccessibleContextUtil {
  /** The two texts joined by the separator, leaving out an empty one. */
  @JvmStatic fun combineAccessibleStrings(first: String?, separator: String, second: String?): String? = when {
    first.isNullOrEmpty() -> second
    second.isNullOrEmpty() -> first
    else -> first + separator + second
  }
}
