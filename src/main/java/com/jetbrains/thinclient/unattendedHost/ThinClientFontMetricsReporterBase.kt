package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

/** Tells the host the metrics of the fonts the client draws text with, so that the host lays text out to match. */
interface ThinClientFontMetricsReporterBase {
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** Called when text drawn with [g] came out at another size than the host laid it out for. */
  fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D)
}
