// Stand-in for the IDE platform's container of remotely shown components (host code): a component a client shows is
// held here while it is shown.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import javax.swing.JComponent
import javax.swing.JPanel

class ShowingContainer private constructor() {
  private val panel = JPanel(null)

  fun add(component: JComponent) {
    panel.add(component)
  }

  fun remove(component: JComponent) {
    panel.remove(component)
  }

  companion object {
    private val instance = ShowingContainer()

    @JvmStatic fun getInstance(@Suppress("UNUSED_PARAMETER") project: Project?): ShowingContainer? = instance
  }
}
