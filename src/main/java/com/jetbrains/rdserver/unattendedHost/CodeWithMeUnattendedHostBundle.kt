package com.jetbrains.rdserver.unattendedHost

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the unattended host, from messages/CodeWithMeUnattendedHostBundle.properties. */
object CodeWithMeUnattendedHostBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.CodeWithMeUnattendedHostBundle") }

  fun message(key: String, vararg params: Any?): String =
    try { MessageFormat.format(bundle.getString(key), *params) } catch (e: MissingResourceException) { "!$key!" }
}
