package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window

/** The adapter of a host window that holds one component the client shows as a panel. */
class LuxPanelAdapter(lifetime: Lifetime, model: LxPanel, window: Window) : LuxComponentAdapter(lifetime, model, window)

/** The adapter of a frame. */
class LuxFrameAdapter(lifetime: Lifetime, model: LxPanel, frame: Frame) : LuxComponentAdapter(lifetime, model, frame)

/** The adapter of a dialog. */
class LuxDialogAdapter(lifetime: Lifetime, model: LxPanel, private val dialog: Dialog) : LuxComponentAdapter(lifetime, model, dialog) {
  val isModal: Boolean get() = dialog.isModal
}
