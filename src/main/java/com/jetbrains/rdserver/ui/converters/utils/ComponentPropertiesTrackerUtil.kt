package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.awt.Component
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Passes a component's properties on to its control model, while a lifetime lives and the options track the component. */
object ComponentPropertiesTrackerUtil {
  /** The component's visibility and enabled state, now and as they change. */
  fun trackComponentDefaultProperties(component: Component, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    control.visible.set(if (component.isVisible) ControlVisibility.Visible else ControlVisibility.Hidden)
    control.enabled.set(component.isEnabled)
    if (!trackOptions.componentChangeTrack) return
    val enabledListener = PropertyChangeListener { control.enabled.set(component.isEnabled) }
    val visibilityListener = object : ComponentAdapter() {
      override fun componentShown(e: ComponentEvent) = control.visible.set(ControlVisibility.Visible)
      override fun componentHidden(e: ComponentEvent) = control.visible.set(ControlVisibility.Hidden)
    }
    lifetime.bracketIfAlive({
      component.addPropertyChangeListener("enabled", enabledListener)
      component.addComponentListener(visibilityListener)
    }, {
      component.removePropertyChangeListener("enabled", enabledListener)
      component.removeComponentListener(visibilityListener)
    })
  }

  /** Hands [handler] the component's client property [name] now and each value it takes. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime,
                                  handler: (Any?) -> Unit) {
    handler(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { handler(it.newValue) }
    lifetime.bracketIfAlive({ component.addPropertyChangeListener(name, listener) },
                            { component.removePropertyChangeListener(name, listener) })
  }
}
