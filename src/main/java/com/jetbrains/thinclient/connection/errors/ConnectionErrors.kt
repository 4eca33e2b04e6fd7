package com.jetbrains.thinclient.connection.errors

import com.jetbrains.rd.platform.codeWithMe.Q.X

/** A connection attempt failed in a way worth trying again. */
open class ConnectionFailedException(message: String?) : Exception(message)

/** The connection cannot be made, for a reason the user is shown. */
class PresentableConnectionException(val presentableMessage: String) : Exception(presentableMessage)

/** The user gave up connecting. */
class ConnectionAbortedException : Exception()

/** The user stopped the attempts to connect. */
class RetryInterruptedException : Exception()

/** Every attempt to connect the client failed. */
class ConnectionAttemptsExhaustedException(val clientId: String, val attempts: Int) :
  Exception("$attempts attempts to connect $clientId failed")

/** The host runs a product that this client has no descriptor for. */
class UnsupportedProductException(val productInfo: X) : Exception("The host runs a product this client does not support: ${productInfo.A()} ${productInfo.x()}")
