// Stand-in for the IDE platform's point relative to a component (host code, not served by any registry).
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point
import java.awt.Rectangle
import javax.swing.JComponent
import javax.swing.SwingUtilities

class RelativePoint(val originalComponent: Component, val originalPoint: Point) {
  /** The component the point is on, as a Swing component where it is one. */
  val component: JComponent? get() = originalComponent as? JComponent
}

/** A component's bounds, to be read in the coordinates of another component. */
class RelativeRectangle(private val component: JComponent) {
  fun getRectangleOn(target: Component): Rectangle =
    SwingUtilities.convertRectangle(component.parent ?: component, component.bounds, target)
}
