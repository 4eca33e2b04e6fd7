package com.jetbrains.rd.platform.codeWithMe.sync

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow

/** Values of a [SynchronizedProperty]: empty, active, then closed, finished (or failed) or cancelled. */
sealed class StateValue {
  override fun toString(): String = javaClass.simpleName
}
object EmptyValue : StateValue()
object ActiveValue : StateValue()
object ClosedValue : StateValue()
object CancelledValue : StateValue()
open class FinishedValue : StateValue()
class FailedValue(val error: Throwable) : FinishedValue() {
  override fun toString(): String = "FailedValue($error)"
}

/** The current value of [property] and then each of its changes. */
internal class ValueFlow(private val property: SynchronizedProperty) : Flow<StateValue> {
  override suspend fun collect(collector: FlowCollector<StateValue>) {
    callbackFlow {
      val lifetime = LifetimeDefinition()
      property.advise(lifetime) { trySend(it) }
      awaitClose { lifetime.terminate() }
    }.collect(collector)
  }
}
