// Stand-in for the RPC framework's lifetimes (host code): a lifetime runs its termination actions once, newest first,
// and terminates its nested lifetimes with it.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

sealed class Lifetime {
  internal abstract val alive: Boolean
  abstract fun onTerminationIfAlive(action: () -> Unit): Boolean
  abstract val coroutineScope: CoroutineScope

  fun onTermination(action: () -> Unit) {
    if (!onTerminationIfAlive(action)) action()
  }

  /** Runs [opening] while the lifetime is alive and [terminationAction] when it ends; null when it has ended already. */
  fun <T> bracketIfAlive(opening: () -> T, terminationAction: () -> Unit): T? {
    if (!alive) return null
    val result = opening()
    if (!onTerminationIfAlive(terminationAction)) terminationAction()
    return result
  }

  /** Runs [opening] now and [terminationAction] when the lifetime ends. */
  fun <T> bracket(opening: () -> T, terminationAction: () -> Unit): T {
    val result = opening()
    onTermination(terminationAction)
    return result
  }

  /** Runs [opening] while the lifetime is alive and [terminationAction] when it ends; throws when it has ended already. */
  fun <T> bracketOrThrow(opening: () -> T, terminationAction: () -> Unit): T {
    if (!alive) throw kotlinx.coroutines.CancellationException("The lifetime has ended")
    return bracket(opening, terminationAction)
  }

  fun createNested(): LifetimeDefinition = LifetimeDefinition().also { nested ->
    if (!onTerminationIfAlive { nested.terminate() }) nested.terminate()
  }

  companion object {
    val Eternal: Lifetime = LifetimeDefinition()
    @get:JvmName("eternalLifetime") val eternal: Lifetime get() = Eternal
  }
}

class LifetimeDefinition() : Lifetime() {
  /** A lifetime nested in [parent]: it ends when the parent does. */
  constructor(parent: Lifetime) : this() {
    if (!parent.onTerminationIfAlive { terminate() }) terminate()
  }

  val lifetime: Lifetime get() = this
  private val actions = ArrayList<() -> Unit>()
  @Volatile override var alive = true
    private set
  override val coroutineScope: CoroutineScope by lazy {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).also { scope -> onTermination { scope.cancel() } }
  }

  override fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (!alive) return false
    actions.add(action)
    true
  }

  /** Terminates, also from within one of its own termination actions when [supportsTerminationUnderExecuting]. */
  @Suppress("UNUSED_PARAMETER")
  fun terminate(supportsTerminationUnderExecuting: Boolean): Boolean = terminate()

  fun terminate(): Boolean {
    val toRun = synchronized(actions) {
      if (!alive) return false
      alive = false
      actions.reversed().also { actions.clear() }
    }
    toRun.forEach { it() }
    return true
  }
}

val Lifetime.isAlive: Boolean get() = alive

/** A lifetime that ends when this one or [other] does. */
fun Lifetime.intersect(other: Lifetime): Lifetime = LifetimeDefinition(this).also { both ->
  if (!other.onTerminationIfAlive { both.terminate() }) both.terminate()
}
val Lifetime.isNotAlive: Boolean get() = !alive

/** Lifetimes one after another: each new one ends the one before. */
class SequentialLifetimes(private val parent: Lifetime) {
  private var current: LifetimeDefinition? = null

  @Synchronized fun next(): LifetimeDefinition {
    current?.terminate()
    return parent.createNested().also { current = it }
  }

  @Synchronized fun terminateCurrent() {
    current?.terminate()
    current = null
  }
}
