package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.jetbrains.quiche.stubs.QuicheLibrary
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Platform
import com.sun.jna.Pointer
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.time.Duration

/** The native quiche library, loaded on first use. */
object Quiche {
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

/** Conversions between Kotlin values and quiche's C types, and quiche's error codes. */
object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L

  private val errorNames = mapOf(
    -1 to "QUICHE_ERR_DONE", -2 to "QUICHE_ERR_BUFFER_TOO_SHORT", -3 to "QUICHE_ERR_UNKNOWN_VERSION",
    -4 to "QUICHE_ERR_INVALID_FRAME", -5 to "QUICHE_ERR_INVALID_PACKET", -6 to "QUICHE_ERR_INVALID_STATE",
    -7 to "QUICHE_ERR_INVALID_STREAM_STATE", -8 to "QUICHE_ERR_INVALID_TRANSPORT_PARAM", -9 to "QUICHE_ERR_CRYPTO_FAIL",
    -10 to "QUICHE_ERR_TLS_FAIL", -11 to "QUICHE_ERR_FLOW_CONTROL", -12 to "QUICHE_ERR_STREAM_LIMIT",
    -13 to "QUICHE_ERR_FINAL_SIZE",
  )

  fun toNativeSize(value: Int): NativeSize = NativeSize(value.toLong())

  fun toBoolean(value: Byte): Boolean = value.toInt() != 0

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun isQuicheErrDone(result: Long): Boolean = result == QUICHE_ERR_DONE

  fun getQuicheErrorName(code: Int): String = errorNames[code] ?: "QUICHE_ERR($code)"

  /** Throws where quiche answered [what] with an error code. */
  fun assertQuicheError(what: String, result: Long) {
    if (result < 0) throw IOException(what + ": " + getQuicheErrorName(result.toInt()))
  }
}

/** A quiche configuration for a client connection. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUICHE_PROTOCOL_VERSION).pointer

  /** The idle timeout, and the flow-control limits of one bidirectional stream at a time. */
  fun setCommonSensibleOptions(idleTimeout: Duration) {
    val library = Quiche.library
    library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    library.quiche_config_set_initial_max_data(pointer, 10_000_000)
    library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, 1_000_000)
    library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, 1_000_000)
    library.quiche_config_set_initial_max_streams_bidi(pointer, 100)
  }

  /** The application protocols offered, in the wire form of TLS: each name after its length. */
  fun setSupportedProtocols(protocols: Array<String>) {
    val wire = protocols.flatMap { name -> listOf(name.length.toByte()) + name.toByteArray(Charsets.US_ASCII).toList() }.toByteArray()
    Quiche.library.quiche_config_set_application_protos(pointer, wire, NativeSize(wire.size.toLong()))
  }

  private companion object {
    const val QUICHE_PROTOCOL_VERSION = 0x00000001
  }
}

/** A socket address laid out as the platform's C sockaddr, in native memory. */
class QuicheSockAddr(address: InetSocketAddress) {
  private val length: Int
  val quicheSockAddr: Pointer

  init {
    val ip = address.address
    val port = address.port
    val ipv4 = ip is Inet4Address
    length = if (ipv4) 16 else 28
    val memory = Memory(length.toLong())
    memory.clear()
    val family = when {
      ipv4 -> 2
      Platform.isMac() -> 30
      Platform.isWindows() -> 23
      else -> 10
    }
    if (Platform.isMac()) {
      memory.setByte(0, length.toByte())
      memory.setByte(1, family.toByte())
    }
    else {
      memory.setShort(0, family.toShort())
    }
    memory.setByte(2, (port ushr 8).toByte())
    memory.setByte(3, port.toByte())
    memory.write(if (ipv4) 4 else 8, ip.address, 0, ip.address.size)
    quicheSockAddr = memory
  }

  val nativeSize: NativeSize get() = NativeSize(length.toLong())

  fun size(): Int = length
}

val InetSocketAddress.quicheSockAddr: QuicheSockAddr get() = QuicheSockAddr(this)
