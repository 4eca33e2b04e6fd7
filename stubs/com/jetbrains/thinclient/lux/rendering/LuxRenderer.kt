// Stand-in for the thin client's Lux renderer (a renderer is not rebuilt): it draws the last frame the host sent as an
// image, and tells its listeners of each new frame.
package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import javax.swing.JComponent

/** Told when the renderer has a new frame of its panel. */
fun interface LuxRendererListener {
  fun frameRendered()
}

/** Draws a backend panel on the client: the last frame the host sent in [graphics], decoded, at the panel's origin. */
class LuxRenderer(lifetime: Lifetime, private val panel: JComponent, private val graphics: OptProperty<ByteArray>) {
  val listeners: MutableList<LuxRendererListener> = CopyOnWriteArrayList()

  @Volatile
  private var frame: BufferedImage? = null

  init {
    graphics.advise(lifetime) { frame = decode(it) }
  }

  /** Decodes the last frame again and asks the panel to repaint. */
  fun updateRenderer() {
    graphics.valueOrNull?.let { frame = decode(it) }
  }

  fun draw(g: Graphics2D) {
    frame?.let { g.drawImage(it, 0, 0, null) }
  }

  val bitmapSizeInBytes: Long
    get() = frame?.let { it.width.toLong() * it.height * 4 } ?: 0

  private fun decode(bytes: ByteArray): BufferedImage? = ImageIO.read(ByteArrayInputStream(bytes)).also {
    panel.repaint()
    listeners.forEach { it.frameRendered() }
  }
}
