package com.jetbrains.rd.platform.codeWithMe.network.transport

/** How a client's connection reaches the host. */
enum class TransportType { Unknown, DirectTcp, TurnRelayQuic, Peer2PeerQuic, WsRelay }
