// Stand-in for the RPC framework's logging entry points (host code).
package com.jetbrains.rd.util

import com.intellij.openapi.diagnostic.Logger

object RdDefaultErrorLoggerHolder {
  val defaultErrorLogger: Logger = Logger.getInstance("rd.default")
}

fun Logger.error(message: String?, t: Throwable?) = error(message ?: "", t)
