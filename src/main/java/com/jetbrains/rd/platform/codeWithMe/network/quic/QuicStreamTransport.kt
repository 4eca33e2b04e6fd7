package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.jetbrains.rd.platform.codeWithMe.sync.StateValue
import com.jetbrains.rd.platform.codeWithMe.sync.SynchronizedProperty
import java.util.concurrent.BlockingDeque

/** A transport over one QUIC stream: bytes received, bytes to send, a queue that wakes its loop, and its state. */
abstract class QuicStreamTransport {
  /** The transport's name in the log. */
  abstract val name: String
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>
  abstract val connected: SynchronizedProperty
}

/** Thrown where a QUIC connection closes before it was established. */
class QuicTimeoutException(message: String) : Exception(message)

internal fun describeStateChange(oldState: StateValue?, newState: StateValue): String =
  "QUIC connection state: $oldState -> $newState"
