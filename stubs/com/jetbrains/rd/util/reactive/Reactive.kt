// Stand-in for the RPC framework's reactive primitives (host code): signals, properties and lists whose
// subscribers are called on each change for as long as their lifetime lives.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

open class Signal<T> : ISignal<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) = handlers.forEach { it(value) }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
}

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>

  /** Calls [handler] for each value, with a lifetime that ends when the value changes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
    var current: LifetimeDefinition? = null
    advise(lifetime) { value ->
      current?.terminate()
      val next = lifetime.createNested()
      current = next
      handler(next, value)
    }
  }
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(value: T)
}

open class Property<T>(initial: T) : IProperty<T> {
  private val signal = Signal<T>()
  override val change: ISource<T> get() = signal

  @Volatile override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      signal.fire(newValue)
    }

  override fun set(value: T) { this.value = value }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handler(value)
    signal.advise(lifetime, handler)
  }
}

/** Calls [handler] for each value that is not null, with a lifetime that ends when the value changes. */
fun <T : Any> IPropertyView<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) = view(lifetime) { valueLifetime, value ->
  if (value != null) handler(valueLifetime, value)
}

/** Calls [handler] with the first value only. */
fun <T> ISource<T>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  advise(once) { value ->
    if (once.terminate()) handler(value)
  }
}

/** Sets [value] while [lifetime] lives; when it ends, the property goes back to null unless it changed since. */
fun <T : Any> IProperty<T?>.setValue(lifetime: Lifetime, value: T) {
  if (!lifetime.onTerminationIfAlive { if (this.value == value) set(null) }) return
  set(value)
}

/** Calls [handler] for each value falling to false, with a lifetime that ends when it turns true again. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, handler: (Lifetime) -> Unit) = view(lifetime) { valueLifetime, value ->
  if (!value) handler(valueLifetime)
}

/** Calls [handler] with the value before each change (none for the first) and the new value. */
fun <T> IPropertyView<T>.adviseWithPrev(lifetime: Lifetime, handler: (com.jetbrains.rd.util.Maybe<T>, T) -> Unit) {
  var prev: com.jetbrains.rd.util.Maybe<T> = com.jetbrains.rd.util.Maybe.None
  advise(lifetime) { value ->
    handler(prev, value)
    prev = com.jetbrains.rd.util.Maybe.Just(value)
  }
}

/** A view of [this] property through [transform]: its value and its changes, transformed. */
fun <T, R> IPropertyView<T>.map(transform: (T) -> R): IPropertyView<R> {
  val source = this
  return object : IPropertyView<R> {
    override val value: R get() = transform(source.value)
    override val change: ISource<R> = object : ISource<R> {
      override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.change.advise(lifetime) { handler(transform(it)) }
    }
    override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.advise(lifetime) { handler(transform(it)) }
  }
}

/** A property that may have no value yet; subscribers see a value only once one is set. */
open class OptProperty<T : Any>() : ISource<T> {
  constructor(initial: T) : this() { set(initial) }

  private val signal = Signal<T>()
  @Volatile var valueOrNull: T? = null
    private set

  fun set(value: T) {
    if (valueOrNull == value) return
    valueOrNull = value
    signal.fire(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    valueOrNull?.let(handler)
    signal.advise(lifetime, handler)
  }
}

fun <T : Any> OptProperty<T>.valueOrDefault(default: T): T = valueOrNull ?: default

val <T : Any> OptProperty<T>.valueOrThrow: T get() = valueOrNull ?: throw IllegalStateException("the property has no value")

/** A list whose subscribers are told of every add and remove. */
/** A list whose subscribers see each element come and go. */
interface IViewableList<T> : List<T>, ISource<ViewableList.Event<T>> {
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit)

  /** Calls [handler] with each element now present and each later add and remove. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit) = advise(lifetime) { event ->
    when (event) {
      is ViewableList.Event.Add -> handler(AddRemove.Add, event.index, event.value)
      is ViewableList.Event.Remove -> handler(AddRemove.Remove, event.index, event.value)
    }
  }
}

enum class AddRemove { Add, Remove }

/** Fires a signal that carries no value. */
fun ISignal<Unit>.fire() = fire(Unit)

/** Keeps [target] holding [transform] of each element of this list, in the same order, while [lifetime] lives. */
fun <T, R> IViewableList<T>.flowInto(lifetime: Lifetime, target: MutableList<R>, transform: (T) -> R) = adviseAddRemove(lifetime) { kind, index, value ->
  when (kind) {
    AddRemove.Add -> target.add(index, transform(value))
    AddRemove.Remove -> target.removeAt(index)
  }
}

class ViewableList<T>(private val storage: MutableList<T> = mutableListOf()) : AbstractMutableList<T>(), IViewableList<T> {
  sealed class Event<T>(val index: Int, val value: T) {
    class Add<T>(index: Int, value: T) : Event<T>(index, value)
    class Remove<T>(index: Int, value: T) : Event<T>(index, value)
  }

  private val signal = Signal<Event<T>>()

  override val size: Int get() = storage.size
  override fun get(index: Int): T = storage[index]

  override fun add(index: Int, element: T) {
    storage.add(index, element)
    signal.fire(Event.Add(index, element))
  }

  override fun removeAt(index: Int): T = storage.removeAt(index).also { signal.fire(Event.Remove(index, it)) }

  override fun set(index: Int, element: T): T {
    val old = removeAt(index)
    add(index, element)
    return old
  }

  override fun advise(lifetime: Lifetime, handler: (Event<T>) -> Unit) {
    if (!lifetime.isAlive) return
    storage.forEachIndexed { index, value -> handler(Event.Add(index, value)) }
    signal.advise(lifetime, handler)
  }

  /** Calls [handler] for each element now present and each one added later, with a lifetime that ends when it is removed. */
  override fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val lifetimes = ArrayList<LifetimeDefinition>()
    advise(lifetime) { event ->
      when (event) {
        is Event.Add -> lifetime.createNested().also { lifetimes.add(event.index, it) }.let { handler(it, event.index, event.value) }
        is Event.Remove -> lifetimes.removeAt(event.index).terminate()
      }
    }
  }
}

interface IViewableMap<K : Any, V : Any> : Map<K, V> {
  class Entry<K, V>(val key: K, val value: V)

  /** Calls [handler] for each entry now present and each one put later, with a lifetime that ends when it is removed or replaced. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Entry<K, V>) -> Unit)

  /** Calls [handler] for each entry now present and each one put later, with its key and value. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) = view(lifetime) { entryLifetime, entry ->
    handler(entryLifetime, entry.key, entry.value)
  }

  /** Calls [handler] with each entry put into this map and again with each entry removed, while [lifetime] lives. */
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) = view(lifetime) { entryLifetime, entry ->
    handler(AddRemove.Add, entry.key, entry.value)
    entryLifetime.onTermination { handler(AddRemove.Remove, entry.key, entry.value) }
  }

  /** Calls [handler] when the entry under [key] is removed while [lifetime] lives; [scheduler] is where it would run. */
  fun adviseRemoveItem(lifetime: Lifetime, key: K, @Suppress("UNUSED_PARAMETER") scheduler: Any?, handler: () -> Unit) =
    view(lifetime) { entryLifetime, entry ->
      if (entry.key == key) entryLifetime.onTermination { if (lifetime.isAlive && !containsKey(key)) handler() }
    }
}

/** A map whose viewers are told of every put and remove. */
class ViewableMap<K : Any, V : Any> : AbstractMutableMap<K, V>(), IViewableMap<K, V> {
  private val storage = LinkedHashMap<K, V>()
  private val entryLifetimes = HashMap<K, MutableList<com.jetbrains.rd.util.lifetime.LifetimeDefinition>>()
  private val added = Signal<Pair<K, V>>()

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = storage.entries

  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    if (old == value) return old
    endEntry(key)
    added.fire(key to value)
    return old
  }

  override fun remove(key: K): V? = storage.remove(key)?.also { endEntry(key) }

  private fun endEntry(key: K) {
    entryLifetimes.remove(key)?.forEach { it.terminate() }
  }

  override fun view(lifetime: Lifetime, handler: (Lifetime, IViewableMap.Entry<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    val show = { key: K, value: V ->
      val entryLifetime = lifetime.createNested()
      entryLifetimes.getOrPut(key) { mutableListOf() }.add(entryLifetime)
      handler(entryLifetime, IViewableMap.Entry(key, value))
    }
    storage.toList().forEach { (key, value) -> show(key, value) }
    added.advise(lifetime) { (key, value) -> show(key, value) }
  }
}

/** Keeps [target] holding [transform] of each entry of this map for as long as [lifetime] lives. */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) =
  view(lifetime) { entryLifetime, entry ->
    target[entry.key] = transform(entry.value)
    entryLifetime.onTermination { if (this[entry.key] != entry.value) target.remove(entry.key) }
  }

/** Keeps [target] equal to this property for as long as [lifetime] lives. */
fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<in T>) = advise(lifetime) { target.set(it) }

/** A signal whose values may come from another thread (the protocol's); here handlers run on the firing thread. */
interface IAsyncSignal<T> : ISignal<T>

/** A signal whose values reach its handlers on its [scheduler], when it has one. */
class AsyncSignal<T> : Signal<T>(), IAsyncSignal<T> {
  @Volatile var scheduler: IScheduler? = null

  override fun fire(value: T) {
    val target = scheduler
    if (target == null) super.fire(value) else target.queue { super.fire(value) }
  }
}

/** Where the answers of calls and the values of signals are handed to their handlers. */
interface IScheduler {
  fun queue(action: () -> Unit)
}
