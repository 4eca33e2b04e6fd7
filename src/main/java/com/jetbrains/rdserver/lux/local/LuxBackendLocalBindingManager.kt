package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxRectangle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent
import javax.swing.SwingUtilities

/** Finds the components of a bound window that the client shows itself, and adds their models to its panel. */
object LuxBackendLocalBindingManager {
  private val binders: List<LuxBackendLocalBinder> = listOf(LuxBackendLocalBeControlBinder())

  fun bindLocalComponentsIfNeeded(lifetime: Lifetime, adapter: LuxComponentAdapter) {
    bindTree(lifetime, adapter.window, adapter)
  }

  private fun bindTree(lifetime: Lifetime, component: Component, adapter: LuxComponentAdapter) {
    if (component is JComponent) {
      val binder = binders.firstOrNull { it.accept(component, adapter) == LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE }
      if (binder != null) {
        val info = binder.bind(lifetime, component, adapter) ?: return
        val bounds = SwingUtilities.convertRectangle(info.hostComponent.parent, info.hostComponent.bounds, adapter.window)
        info.localComponent.bounds.set(LxRectangle(bounds.x, bounds.y, bounds.width, bounds.height))
        info.localComponent.visible.set(info.hostComponent.isVisible)
        adapter.addLocalComponent(lifetime, info.localComponent)
        return
      }
    }
    if (component is Container) component.components.forEach { bindTree(lifetime, it, adapter) }
  }
}
