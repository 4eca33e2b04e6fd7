// Stand-in for the IDE platform's string helpers (host code, not served by any registry).
package com.intellij.util.text

/** Null for a null or empty string, and with [nullizeSpaces] for one of white space only; the string otherwise. */
fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
