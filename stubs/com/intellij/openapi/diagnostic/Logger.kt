// Stand-in for the IDE platform's logger (host code, not served by any registry): writes to java.util.logging.
package com.intellij.openapi.diagnostic

import java.util.logging.Level

open class Logger(private val name: String) {
  private val delegate = java.util.logging.Logger.getLogger(name)

  open val isTraceEnabled: Boolean get() = delegate.isLoggable(Level.FINER)
  open val isDebugEnabled: Boolean get() = delegate.isLoggable(Level.FINE)

  open fun trace(message: String) = delegate.finer(message)
  open fun trace(t: Throwable) = delegate.log(Level.FINER, t.message, t)
  open fun debug(message: String) = delegate.fine(message)
  open fun debug(message: String, t: Throwable?) = delegate.log(Level.FINE, message, t)
  open fun debug(t: Throwable) = delegate.log(Level.FINE, t.message, t)
  open fun info(message: String) = delegate.info(message)
  open fun info(message: String, t: Throwable?) = delegate.log(Level.INFO, message, t)
  open fun warn(message: String) = delegate.warning(message)
  open fun warn(message: String, t: Throwable?) = delegate.log(Level.WARNING, message, t)
  open fun warn(t: Throwable) = delegate.log(Level.WARNING, t.message, t)
  open fun error(message: String) = delegate.severe(message)
  open fun error(message: String, t: Throwable?) = delegate.log(Level.SEVERE, message, t)
  open fun error(t: Throwable) = delegate.log(Level.SEVERE, t.message, t)

  /** Logs [message] as an error when [value] is false, and returns [value]. */
  fun assertTrue(value: Boolean, message: String): Boolean {
    if (!value) error(message)
    return value
  }

  companion object {
    @JvmStatic fun getInstance(clazz: Class<*>): Logger = Logger(clazz.name)
    @JvmStatic fun getInstance(category: String): Logger = Logger(category)
  }
}

inline fun Logger.debug(message: () -> String) { if (isDebugEnabled) debug(message()) }
inline fun Logger.trace(message: () -> String) { if (isTraceEnabled) trace(message()) }
inline fun <reified T : Any> logger(): Logger = Logger.getInstance(T::class.java)

/** The value, or null after logging the failure. */
fun <T> Result<T>.getOrLogException(logger: Logger): T? = onFailure { logger.error(it) }.getOrNull()
