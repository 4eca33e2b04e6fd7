package com.jetbrains.rd.platform.codeWithMe.network.quic

/** The scheme of a STUN or TURN server's address. */
enum class StunTurnProtocol(val defaultPort: Int) { STUN(3478), STUNS(5349), TURN(3478), TURNS(5349) }

/** A STUN or TURN server: its scheme, host and port (the scheme's default port when none is given). */
data class StunTurnUrl(val protocol: StunTurnProtocol, val host: String, val port: Int?) {
  val portNotNull: Int get() = port ?: protocol.defaultPort

  override fun toString(): String = "${protocol.name.lowercase()}:$host:$portNotNull"
}
