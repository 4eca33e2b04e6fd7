package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import java.awt.Graphics
import javax.swing.JPanel

/** The panel that shows a backend window's content on the thin client, kept in step with its model by its adapter. */
open class LuxFrontendPanel(lifetime: Lifetime, model: LxPanel) : JPanel(null) {
  val luxId: Long = model.rdid

  val adapter = LuxFrontendPanelAdapter(lifetime, this, model)

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    adapter.paintComponent(g)
  }

  /** Told of each value the panel's model receives from the host and sends to it. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)

    fun signalSent(name: String, data: Any?)
  }
}
