package com.jetbrains.rd.platform.codeWithMe

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/** Messages of the split platform, from messages/PlatformSplitBundle.properties. */
object PlatformSplitBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.PlatformSplitBundle") }

  fun message(key: String, vararg params: Any?): String =
    try { MessageFormat.format(bundle.getString(key), *params) } catch (e: MissingResourceException) { "!$key!" }
}
