// Stand-in for the IDE platform's message bundle (host code, not served by any registry): keys show as !key!.
package com.intellij.ide

object IdeBundle {
  @JvmStatic fun message(key: String, vararg params: Any?): String = "!$key!"
}
