package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rd.ide.model.LxRectangle
import java.awt.GraphicsConfiguration

/** The monitor configuration as the host is told it: the scale of its default transform and its bounds. */
fun GraphicsConfiguration.toModel(): LxGraphicsConfiguration = bounds.let {
  LxGraphicsConfiguration(defaultTransform.scaleX, defaultTransform.scaleY, LxRectangle(it.x, it.y, it.width, it.height))
}
