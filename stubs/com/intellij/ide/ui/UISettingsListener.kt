// Stand-in for the IDE platform's UI settings listener (host code, not served by any registry).
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

fun interface UISettingsListener {
  fun uiSettingsChanged(uiSettings: UISettings)

  companion object {
    @JvmField val TOPIC = Topic("UI settings changes", UISettingsListener::class.java)
  }
}
