package com.jetbrains.rdserver.lux.util

import java.awt.Component

/**
 * Whether the client sees this component as an image sent by the Lux layer rather than as a converted control. The Lux
 * layer is not in the build, so no component is shown that way.
 */
fun Component.isUnderDirectTransfer(): Boolean = false
