// Stand-in for the RPC framework's single-thread scheduler (host code): runs queued actions in order on one daemon
// thread, until its lifetime ends.
package com.jetbrains.rd.util.threading

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

class SingleThreadScheduler(lifetime: Lifetime, name: String) : IScheduler {
  private val executor = Executors.newSingleThreadExecutor { runnable -> Thread(runnable, name).apply { isDaemon = true } }

  init {
    lifetime.onTermination { executor.shutdown() }
  }

  override fun queue(action: () -> Unit) {
    if (!executor.isShutdown) executor.execute(action)
  }
}
