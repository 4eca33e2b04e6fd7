// Stand-in for the IDE platform's border layout panel (host code).
package com.intellij.util.ui.components

import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JPanel

open class BorderLayoutPanel : JPanel(BorderLayout()) {
  fun addToTop(component: Component): BorderLayoutPanel = also { add(component, BorderLayout.NORTH) }
}
