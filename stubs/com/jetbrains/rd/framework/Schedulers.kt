// Stand-in for the RPC framework's background scheduler (host code, not served by any registry).
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import com.jetbrains.rd.util.threading.SingleThreadScheduler

/** A scheduler that runs its actions in order on one background thread named [name], while [lifetime] lives. */
fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler = SingleThreadScheduler(lifetime, name)
