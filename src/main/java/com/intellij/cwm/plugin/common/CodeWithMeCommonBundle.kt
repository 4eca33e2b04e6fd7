package com.intellij.cwm.plugin.common

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages shared by the host and guest sides, from messages/CodeWithMeCommonBundle.properties. */
object CodeWithMeCommonBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.CodeWithMeCommonBundle") }

  fun message(key: String, vararg params: Any?): String =
    try { MessageFormat.format(bundle.getString(key), *params) } catch (e: MissingResourceException) { "!$key!" }
}
