// Stand-in for the IDE platform's common message bundle (host code, not served by any registry).
package com.intellij

object CommonBundle {
  @JvmStatic fun message(key: String, vararg params: Any?): String = "!$key!"
  @JvmStatic fun getOkButtonText(): String = "OK"
  @JvmStatic fun getCancelButtonText(): String = "Cancel"
}
