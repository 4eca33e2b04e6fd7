// Stand-in for the IDE platform's application accessors (host code, not served by any registry).
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val application: Application
  @JvmName("application") get() = ApplicationManager.getApplication()

fun getApplication(): Application = ApplicationManager.getApplication()

object Restarter {
  @Volatile
  var mainAppArgs: List<String> = emptyList()
    private set

  @JvmStatic
  fun setMainAppArgs(args: List<String>) {
    mainAppArgs = args.toList()
  }
}
