package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * Draws an adapter's window for a [connection]: the window paints into [backBuffer], and [flush] sends what was drawn
 * to the client as the panel's next frame, a PNG image.
 */
class LuxGraphicsAdapter(lifetime: Lifetime, val connection: LuxHostConnection, private val adapter: LuxComponentAdapter,
                         private val model: LxPanel) {
  var backBuffer: BufferedImage = newBuffer()
    private set
  private var color: Color? = null
  private var background: Color? = null
  private var font: Font? = null
  private var graphicsConfiguration: GraphicsConfiguration? = null
  private var drawOperations = 0

  init {
    lifetime.onTermination { dispose() }
  }

  private fun newBuffer(): BufferedImage =
    BufferedImage(maxOf(1, adapter.window.width), maxOf(1, adapter.window.height), BufferedImage.TYPE_INT_ARGB)

  /** A graphics that draws into the back buffer, which follows the window's size. */
  fun createGraphics(): Graphics2D {
    if (backBuffer.width != maxOf(1, adapter.window.width) || backBuffer.height != maxOf(1, adapter.window.height)) {
      backBuffer = newBuffer()
    }
    drawOperations++
    return backBuffer.createGraphics().also { g ->
      color?.let { g.color = it }
      background?.let { g.background = it }
      font?.let { g.font = it }
    }
  }

  fun getFontMetrics(font: Font): FontMetrics = backBuffer.createGraphics().let { g -> g.getFontMetrics(font).also { g.dispose() } }

  fun setColor(c: Color) { color = c }

  fun setBackground(c: Color) { background = c }

  fun setFont(f: Font) { font = f }

  fun setGraphicsConfiguration(gc: GraphicsConfiguration) { graphicsConfiguration = gc }

  fun drawOperationsCollected(): Int = drawOperations

  fun clear() { drawOperations = 0 }

  /** Sends what was drawn since the last flush to the client. */
  fun flush() {
    if (drawOperations == 0) return
    val png = ByteArrayOutputStream()
    ImageIO.write(backBuffer, "png", png)
    model.graphics.set(png.toByteArray())
    drawOperations = 0
  }

  fun dispose() {
    backBuffer.flush()
    drawOperations = 0
  }
}
