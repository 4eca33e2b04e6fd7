package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit

/** A connection setting of type [T], edited as text in the connection widget. */
abstract class ConnectionConfigProperty<T>(val name: String, defaultText: String) {
  val value: IProperty<String> = Property(defaultText)

  /** Calls [handler] with the setting's text each time it changes, while [lifetime] lives. */
  fun subscribeOnChange(lifetime: Lifetime, handler: (IPropertyView<String>) -> Unit) {
    value.change.advise(lifetime) { handler(value) }
  }
}

/** A duration setting: a number in the unit chosen beside it. */
class ConnectionConfigDurationProperty(name: String, defaultText: String, defaultUnit: DurationUnit) :
  ConnectionConfigProperty<Duration>(name, defaultText) {
  val unit: IProperty<DurationUnit> = Property(defaultUnit)
}

/** A whole-number setting, with the unit shown after it. */
class ConnectionConfigIntProperty(name: String, defaultText: String, val suffix: String) :
  ConnectionConfigProperty<Int>(name, defaultText)
