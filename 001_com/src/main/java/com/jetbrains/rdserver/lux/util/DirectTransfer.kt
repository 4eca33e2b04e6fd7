package com.jetbrains.rdserver.lux.util

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import javax.swing.JComponent

/**
 * Whether the client sees this component as an image sent by the Lux layer rather than as a converted control. The Lux
 * layer is not in the build, so no component is shown that way.
 */
fun Component.isUnderDirectTransfer(): Boolean = false

/**
 * The control by which the client shows [component] while [lifetime] lives. The Lux layer, which would send its image, is
 * not in the build, so the component is converted to a control model; its data come from [dataContextComponent].
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, component: Component,
                                  dataContextComponent: JComponent? = null): BeControl =
  component.toBeModel(TrackOptions(session), lifetime)
