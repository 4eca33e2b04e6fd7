// Stand-in for the IDE platform's loading panel (host code): a panel over its content that shows that it is loading.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.LayoutManager
import javax.swing.JLabel
import javax.swing.JPanel

class JBLoadingPanel(layout: LayoutManager?, parent: Disposable) : JPanel(BorderLayout()) {
  val contentPanel: JPanel = JPanel(layout)
  private val loadingLabel = JLabel("Loading...")

  init {
    super.add(contentPanel, BorderLayout.CENTER)
  }

  val isLoading: Boolean get() = loadingLabel.parent != null

  fun startLoading() {
    if (!isLoading) super.add(loadingLabel, BorderLayout.NORTH)
  }

  fun stopLoading() {
    super.remove(loadingLabel)
  }

  override fun add(comp: java.awt.Component, constraints: Any?) = contentPanel.add(comp, constraints)
}
