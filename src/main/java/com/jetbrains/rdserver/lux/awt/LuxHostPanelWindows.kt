package com.jetbrains.rdserver.lux.awt

import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import java.awt.Component
import java.awt.Container
import java.awt.Window
import javax.swing.JDialog
import javax.swing.JWindow
import javax.swing.RootPaneContainer

/** Puts [component], which stood in [parent], into this window, and makes the adapter the client shows it through. */
private fun <W> W.hostPanel(lifetime: Lifetime, component: Component, parent: Container?, layoutSource: LuxLayoutSource): LuxPanelAdapter
  where W : Window, W : RootPaneContainer {
  contentPane.add(component)
  size = component.size
  if (parent != null && parent.isShowing) location = parent.locationOnScreen
  return LuxPanelAdapter(lifetime, LxPanel(System.identityHashCode(component).toLong(), component.javaClass.name, layoutSource), this)
}

/** A dialog that holds [component], which stood in [parent], for the client to show as a panel. */
class LuxHostPanelDialog(lifetime: Lifetime, owner: Window, component: Component, parent: Container?, layoutSource: LuxLayoutSource) :
  JDialog(owner), LuxWindowWithAdapter {
  override val adapter: LuxPanelAdapter = hostPanel(lifetime, component, parent, layoutSource)
}

/** A window that holds [component], which stood in [parent], for the client to show as a panel. */
class LuxHostPanelWindow(lifetime: Lifetime, owner: Window, component: Component, parent: Container?, layoutSource: LuxLayoutSource) :
  JWindow(owner), LuxWindowWithAdapter {
  override val adapter: LuxPanelAdapter = hostPanel(lifetime, component, parent, layoutSource)
}
