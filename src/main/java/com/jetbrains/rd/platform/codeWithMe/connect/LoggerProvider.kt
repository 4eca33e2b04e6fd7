package com.jetbrains.rd.platform.codeWithMe.connect

import com.intellij.openapi.diagnostic.Logger

/** The logger of connection attempts. */
object LoggerProvider {
  private val logger = Logger.getInstance("#com.jetbrains.rd.platform.codeWithMe.connect")

  @JvmStatic fun getLogger(): Logger = logger
}

internal fun logger(): Logger = LoggerProvider.getLogger()
