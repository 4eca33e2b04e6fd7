package com.jetbrains.rd.platform.codeWithMe.lux.util

/** Sets the field [name] of [target], declared in its class or one of its superclasses, whatever its visibility. */
fun setField(target: Any, name: String, value: Any?) {
  val field = generateSequence<Class<*>>(target.javaClass) { it.superclass }
    .firstNotNullOfOrNull { type -> type.declaredFields.firstOrNull { it.name == name } }
    ?: throw NoSuchFieldException(name)
  field.isAccessible = true
  field.set(target, value)
}
