package com.jetbrains.rd.platform.codeWithMe.network.turn.attribute

import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads addresses out of STUN/TURN answers. */
object TurnAttributeCollector {
  /** The address the server saw the request come from, from the answer's XOR-MAPPED-ADDRESS. */
  fun getMappedAddress(message: Message): TransportAddress {
    val attribute = message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute
                    ?: throw IllegalArgumentException("the answer holds no mapped address")
    return attribute.getAddress(message.transactionID)
  }
}
