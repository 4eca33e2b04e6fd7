package com.jetbrains.rd.platform.codeWithMe.network.turn.message.request

import com.intellij.openapi.diagnostic.Logger
import org.ice4j.message.Message
import org.ice4j.stack.TransactionID

/** Builds a STUN/TURN request and gives it a new transaction id, so that it can be encoded and its answer matched. */
object TurnRequestCreator {
  private val logger = Logger.getInstance(TurnRequestCreator::class.java)

  fun create(name: String, build: () -> Message): Message {
    val message = build()
    message.transactionID = TransactionID.createNewTransactionID().bytes
    if (logger.isDebugEnabled) logger.debug("created $name request")
    return message
  }
}
