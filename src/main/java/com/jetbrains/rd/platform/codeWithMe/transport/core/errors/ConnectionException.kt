package com.jetbrains.rd.platform.codeWithMe.transport.core.errors

/** No endpoint gave a working transport. */
class ConnectionException(message: String) : Exception(message)
