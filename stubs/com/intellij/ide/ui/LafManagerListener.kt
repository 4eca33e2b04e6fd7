// Stand-in for the IDE platform's look-and-feel listener (host code, not served by any registry).
package com.intellij.ide.ui

import com.intellij.util.messages.Topic

fun interface LafManagerListener {
  fun lookAndFeelChanged(source: Any?)

  companion object {
    @JvmField val TOPIC = Topic("look and feel changes", LafManagerListener::class.java)
  }
}
