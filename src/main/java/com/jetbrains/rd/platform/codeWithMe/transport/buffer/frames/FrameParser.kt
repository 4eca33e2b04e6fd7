package com.jetbrains.rd.platform.codeWithMe.transport.buffer.frames

import com.jetbrains.rd.platform.codeWithMe.buffer.AckFrame
import com.jetbrains.rd.platform.codeWithMe.buffer.ControlFrame
import com.jetbrains.rd.platform.codeWithMe.buffer.Frame
import java.nio.ByteBuffer

/** Reads a [Frame] from its bytes: the first byte names its kind. */
object FrameParser {
  fun parse(buffer: ByteBuffer): Frame =
    when (val kind = buffer.get(buffer.position())) {
      Frame.ACK -> AckFrame(buffer)
      Frame.CONTROL -> ControlFrame(buffer)
      else -> throw IllegalArgumentException("Unknown frame kind: $kind")
    }
}

class UnexpectedFrameException(expected: Class<out Frame>, actual: Frame) :
  Exception("Expected ${expected.simpleName}, got $actual")
