// Stand-in for the IDE platform's tool window frame (host code, not served by any registry): a panel with an optional
// header component above the content.
package com.intellij.toolWindow

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

class InternalDecoratorImpl : com.intellij.openapi.wm.impl.InternalDecorator() {
  var headerComponent: JComponent? = null
    set(value) {
      field?.let { remove(it) }
      field = value
      value?.let { add(it, BorderLayout.NORTH) }
    }
}
