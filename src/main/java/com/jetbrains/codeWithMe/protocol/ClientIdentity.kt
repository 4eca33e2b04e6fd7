package com.jetbrains.codeWithMe.protocol

/** Who a joining client is: its client id, its user's name and, when signed in, the user's account subject. */
class ClientIdentity(private val clientId: String, private val userName: String, private val userSubject: String?) {
  fun getClientId(): String = clientId

  fun getUserName(): String = userName

  fun getUserSubject(): String? = userSubject
}

/** The transports that the session server is told a guest came by. */
enum class CodeWithMeTransport { Unknown, DirectTcp, TurnRelayQuic, Peer2PeerQuic, WsRelay }
