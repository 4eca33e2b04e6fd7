package com.jetbrains.rd.platform.codeWithMe.connect

import com.jetbrains.rd.platform.codeWithMe.channel.Settings
import com.jetbrains.rd.util.lifetime.Lifetime

/** The endpoints a connection may try; connecting races them and keeps the first protocol that checks out. */
interface CreatorRegistry {
  fun getCreators(): List<Endpoint>
  fun addCreator(creator: Endpoint)
  fun addCreators(creators: List<Endpoint>)
  fun getCreatorsByType(transportType: Settings): List<Endpoint>
  suspend fun connect(lifetime: Lifetime): ProtocolRef
}
