package com.jetbrains.thinclient.comms

/** Shows the user what the thin client's connection is doing. */
class ConnectionProgressWindow {
  @Volatile var text: String = ""
}

/** The pin that a secure wire's certificate must have, as the link gave it. */
class SecureWirePinHandler(val expectedPin: String)
