package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.awt.LuxWindowWithAdapter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import javax.swing.JComponent
import javax.swing.SwingUtilities

/**
 * Whether the client sees this component as an image sent by the Lux layer rather than as a converted control: whether
 * it stands in one of the Lux layer's host windows.
 */
fun Component.isUnderDirectTransfer(): Boolean = SwingUtilities.getWindowAncestor(this) is LuxWindowWithAdapter

/**
 * The control by which the client shows [component] while [lifetime] lives. No control model here stands for a Lux
 * panel, so the component is converted to a control model; its data come from [dataContextComponent].
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component,
                                  dataContextComponent: JComponent? = null): BeControl =
  component.toBeModel(TrackOptions(session), lifetime)
