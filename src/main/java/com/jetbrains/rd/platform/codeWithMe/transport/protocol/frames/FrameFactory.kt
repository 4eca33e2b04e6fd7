package com.jetbrains.rd.platform.codeWithMe.transport.protocol.frames

import com.jetbrains.rd.platform.codeWithMe.buffer.ControlFrame
import java.nio.ByteBuffer

/** The peer's answer to a transport check. */
class CheckResult(private val success: Boolean) {
  fun isSuccess(): Boolean = success
}

object FrameFactory {
  /** The first frame on a chosen transport: it tells the peer which transport of the attempt won. */
  @JvmStatic fun create(transportId: Int): ControlFrame = ControlFrame(ByteBuffer.allocate(Int.SIZE_BYTES).putInt(transportId).flip())
}
