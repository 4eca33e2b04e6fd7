package com.jetbrains.rd.platform.codeWithMe.buffer

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer

/** A unit of the frame protocol; [buffer] holds the frame's bytes, its kind byte first. */
sealed class Frame(val buffer: ByteBuffer) {
  override fun toString(): String = "${javaClass.simpleName}(${buffer.limit()} bytes)"

  companion object {
    const val ACK: Byte = 0
    const val CONTROL: Byte = 1
  }
}

/** Acknowledges received data; receivers that wait for control frames skip it. */
class AckFrame(buffer: ByteBuffer) : Frame(buffer)

/** Carries a control message of the connection. */
class ControlFrame(buffer: ByteBuffer) : Frame(buffer)

/** A transport that moves [Frame]s over a channel. */
interface Transport {
  fun writeFrame(frame: Frame)
  fun onFrame(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)
  fun onError(lifetime: Lifetime, handler: (Throwable) -> Unit)
  fun start()
  suspend fun receiveFrame(): ControlFrame
  fun startWriting()
}

class NamedFlow<T>(val name: String, val flow: MutableSharedFlow<T>)

object ChannelLogs {
  private val logger = Logger.getInstance("#com.jetbrains.rd.platform.codeWithMe.channel")
  fun logger(): Logger = logger
}
