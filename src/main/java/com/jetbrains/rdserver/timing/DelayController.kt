/*
 * Pairs three delay kinds, incoming, outgoing and processing, each with a DelayState query and an
 * apply method taking a Long duration.
 */
package com.jetbrains.rdserver.timing

import com.jetbrains.rd.platform.codeWithMe.shared.api.ControllerBase
import com.jetbrains.rd.platform.codeWithMe.shared.api.DelayState

interface DelayController : ControllerBase {
    fun incomingDelay(): DelayState

    fun outgoingDelay(): DelayState

    fun processingDelay(): DelayState

    fun applyIncomingDelay(duration: Long)

    fun applyOutgoingDelay(duration: Long)

    fun applyProcessingDelay(duration: Long)
}
