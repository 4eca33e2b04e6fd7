// Stand-in for the IDE platform's persisted component state (host code, not served by any registry): properties
// with defaults, each knowing its name and whether it still holds its default.
package com.intellij.openapi.components

import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class BaseState {
  private val properties = mutableListOf<StoredProperty<Any?>>()

  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<Any?>> = properties

  protected fun <T> property(defaultValue: T): PropertyDelegateProvider<BaseState, StoredProperty<T>> =
    PropertyDelegateProvider { state, property ->
      StoredProperty(property.name, defaultValue).also {
        @Suppress("UNCHECKED_CAST")
        state.properties.add(it as StoredProperty<Any?>)
      }
    }
}

class StoredProperty<T>(val name: String, private val defaultValue: T) : ReadWriteProperty<BaseState, T> {
  private var value: T = defaultValue

  fun isEqualToDefault(): Boolean = value == defaultValue

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value

  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
    this.value = value
  }
}
