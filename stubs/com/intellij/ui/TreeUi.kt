// Stand-in for the IDE platform's tree and list UI helpers (host code): double clicks, popup menus, scroll panes and
// speed search.
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionGroup
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.JTree
import javax.swing.SwingUtilities

/** Hands each double click with the left button to [onDoubleClick]. */
abstract class DoubleClickListener {
  protected abstract fun onDoubleClick(event: MouseEvent): Boolean

  fun installOn(component: JComponent) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        if (e.clickCount == 2 && SwingUtilities.isLeftMouseButton(e) && onDoubleClick(e)) e.consume()
      }
    })
  }
}

object PopupHandler {
  /** This host opens no popup menus: the listener it installs takes the popup triggers and shows nothing. */
  @JvmStatic fun installPopupMenu(component: JComponent, @Suppress("UNUSED_PARAMETER") group: ActionGroup,
                                  @Suppress("UNUSED_PARAMETER") place: String): MouseAdapter {
    val listener = object : MouseAdapter() {}
    component.addMouseListener(listener)
    return listener
  }
}

object ScrollPaneFactory {
  @JvmStatic fun createScrollPane(component: JComponent?): JScrollPane = JScrollPane(component)

  @JvmStatic fun createScrollPane(component: JComponent?, withoutBorder: Boolean): JScrollPane =
    JScrollPane(component).also { if (withoutBorder) it.border = null }
}

/** Speed search is not rebuilt on this host: installing it leaves the tree as it is. */
class TreeUIHelper {
  fun installTreeSpeedSearch(@Suppress("UNUSED_PARAMETER") tree: JTree) {}

  companion object {
    private val instance = TreeUIHelper()

    @JvmStatic fun getInstance(): TreeUIHelper = instance
  }
}
