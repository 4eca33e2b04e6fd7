// Stand-in for the IDE platform's exception helpers (host code).
package com.intellij.util

import java.io.PrintWriter
import java.io.StringWriter

object ExceptionUtil {
  /** The exception with its stack trace, as printed. */
  @JvmStatic fun getThrowableText(throwable: Throwable): String =
    StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
}
