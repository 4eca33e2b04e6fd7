@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import sun.awt.DisplayChangedListener
import sun.java2d.SunGraphicsEnvironment
import java.awt.GraphicsEnvironment

/** Calls [listener] when the displays change (added, removed or rescaled), while [lifetime] lives; never when headless. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  val environment = GraphicsEnvironment.getLocalGraphicsEnvironment() as? SunGraphicsEnvironment ?: return
  val displayListener = object : DisplayChangedListener {
    override fun displayChanged() = listener()

    override fun paletteChanged() {}
  }
  environment.addDisplayChangedListener(displayListener)
  lifetime.onTermination { environment.removeDisplayChangedListener(displayListener) }
}
