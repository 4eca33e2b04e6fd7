package com.intellij.cwm.plugin

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the host side, from messages/CodeWithMeBackendBundle.properties. */
object CodeWithMeBackendBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.CodeWithMeBackendBundle") }

  fun message(key: String, vararg params: Any?): String =
    try { MessageFormat.format(bundle.getString(key), *params) } catch (e: MissingResourceException) { "!$key!" }
}
