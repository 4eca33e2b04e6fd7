// Stand-in for the IDE platform's welcome frame (host code): this host has no welcome screen to show.
package com.intellij.openapi.wm.impl.welcomeScreen

object WelcomeFrame {
  @JvmStatic fun showIfNoProjectOpened() {}
}
