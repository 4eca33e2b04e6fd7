// Stand-in for the RPC framework's platform helpers (host code): whole-buffer channel I/O and user data on holders.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.UserDataHolder
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.nio.channels.WritableByteChannel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Reads until [buffer] is full; false if the channel ends first. */
fun ReadableByteChannel.readAll(buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (read(buffer) < 0) return false
  }
  return true
}

/** Writes all of [buffer]; false if the channel stops accepting bytes. */
fun WritableByteChannel.writeAll(buffer: ByteBuffer): Boolean {
  while (buffer.hasRemaining()) {
    if (!isOpen) return false
    write(buffer)
  }
  return true
}

/** Takes the remaining bytes into a new array. */
fun ByteBuffer.copyRemaining(): ByteArray = ByteArray(remaining()).also { get(it) }

fun <R : UserDataHolder, T> userData(): ReadWriteProperty<R, T?> = object : ReadWriteProperty<R, T?> {
  private val keys = HashMap<String, com.intellij.openapi.util.Key<T>>()
  private fun key(property: KProperty<*>) = synchronized(keys) { keys.getOrPut(property.name) { com.intellij.openapi.util.Key.create(property.name) } }
  override fun getValue(thisRef: R, property: KProperty<*>): T? = thisRef.getUserData(key(property))
  override fun setValue(thisRef: R, property: KProperty<*>, value: T?) = thisRef.putUserData(key(property), value)
}
