package com.jetbrains.rd.platform.codeWithMe.util

/** Stops a worker thread: interrupts it and waits a little for it to end. */
object ThreadUtil {
  fun gracefullyJoinThread(thread: Thread, timeoutMillis: Long = 1_000) {
    if (thread === Thread.currentThread()) return
    thread.interrupt()
    try {
      thread.join(timeoutMillis)
    }
    catch (e: InterruptedException) {
      Thread.currentThread().interrupt()
    }
  }
}
