package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the split backend, from messages/SplitBackendBundle.properties. */
object SplitBackendBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.SplitBackendBundle") }

  fun message(key: String, vararg params: Any?): String =
    try { MessageFormat.format(bundle.getString(key), *params) } catch (e: MissingResourceException) { "!$key!" }
}
