// Stand-in for the IDE platform's shared application executors (host code).
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppExecutorUtil {
  private val appExecutor: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "ApplicationPool").apply { isDaemon = true } }
  private val scheduledExecutor: ScheduledExecutorService =
    Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "AppScheduledExecutor").apply { isDaemon = true } }

  @JvmStatic fun getAppExecutorService(): ExecutorService = appExecutor
  @JvmStatic fun getAppScheduledExecutorService(): ScheduledExecutorService = scheduledExecutor
}
