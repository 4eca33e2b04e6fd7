// Stand-in for the RPC framework's UI helpers (host code): a balloon's side in the protocol's terms.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.rd.ide.model.BeRelativePosition

object BeUtil {
  /** A size in the client's units: this host draws at scale 1. */
  @JvmStatic fun descale(value: Int): Int = value

  @JvmStatic fun toBePosition(position: Balloon.Position?): BeRelativePosition? = when (position) {
    Balloon.Position.below -> BeRelativePosition.Below
    Balloon.Position.above -> BeRelativePosition.Above
    Balloon.Position.atLeft -> BeRelativePosition.Left
    Balloon.Position.atRight -> BeRelativePosition.Right
    null -> null
  }
}
