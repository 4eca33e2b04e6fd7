package com.jetbrains.thinclient.connection

import com.jetbrains.thinclient.connection.errors.PresentableConnectionException

/** Ends a session whose product has no licence. */
object UnlicensedSessionHandler {
  fun onUnlicensed(): Nothing = throw PresentableConnectionException("The product the host runs is not licensed for this session")
}
