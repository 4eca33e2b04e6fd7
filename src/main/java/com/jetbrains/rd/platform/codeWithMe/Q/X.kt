package com.jetbrains.rd.platform.codeWithMe.Q

/**
 * The product that the host runs a session for, as the client learns it when it connects: whether the session
 * licenses it by a plug-in of its own, the product's code and build, and its plug-ins.
 */
class X(private val pluginLicensed: Boolean, private val code: String, private val build: String, private val plugins: List<Plugin>) {
  fun Q(): Boolean = pluginLicensed

  fun A(): String = code

  fun x(): String = build

  fun n(): List<Plugin> = plugins

  /** A plug-in of the product: its name, its id and its licence key. */
  class Plugin(private val name: String, private val id: String, private val key: String) {
    fun Q(): String = name

    fun X(): String = id

    fun x(): String = key
  }
}
