package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.util.Key
import java.awt.Color

/** What the host label shows beside the host's name: a status text in its colour. */
data class StatusLabelUpdate(val text: String?, val color: Color?)

/** The host label of the main toolbar; its presentation carries the host's status under [STATUS_KEY]. */
class UnattendedHostMenuLabelAction {
  companion object {
    @JvmField val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
