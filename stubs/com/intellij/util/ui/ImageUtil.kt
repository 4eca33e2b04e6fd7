// Stand-in for the IDE platform's image helper (host code, not served by any registry).
package com.intellij.util.ui

import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage

object ImageUtil {
  /** An image of [width] by [height] pixels; compatible with [gc] when one is given. */
  @JvmStatic fun createImage(gc: GraphicsConfiguration?, width: Int, height: Int, type: Int): BufferedImage =
    if (gc == null || type != BufferedImage.TYPE_INT_RGB) BufferedImage(width, height, type) else gc.createCompatibleImage(width, height)
}
