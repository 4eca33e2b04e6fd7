// Stand-in for the IDE platform's layered icon (host code): icons drawn one over another, each at its offset.
package com.intellij.ui

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class LayeredIcon(layerCount: Int) : Icon {
  private val icons = arrayOfNulls<Icon>(layerCount)
  private val offsets = Array(layerCount) { 0 to 0 }

  fun setIcon(icon: Icon?, layer: Int, shift: Int) = setIcon(icon, layer, shift, shift)

  fun setIcon(icon: Icon?, layer: Int, hShift: Int, vShift: Int) {
    icons[layer] = icon
    offsets[layer] = hShift to vShift
  }

  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    icons.forEachIndexed { i, icon -> icon?.paintIcon(c, g, x + offsets[i].first, y + offsets[i].second) }
  }

  override fun getIconWidth(): Int = icons.indices.maxOfOrNull { (icons[it]?.iconWidth ?: 0) + offsets[it].first } ?: 0

  override fun getIconHeight(): Int = icons.indices.maxOfOrNull { (icons[it]?.iconHeight ?: 0) + offsets[it].second } ?: 0
}
