package com.jetbrains.rd.platform.codeWithMe.Q.w.n

/** The notice that the client is reconnecting: shown while it retries; the retry loop hides it once connected. */
class Q {
  fun Q(shown: Boolean) {
    reconnecting = shown
  }

  companion object {
    @Volatile var reconnecting: Boolean = false
      private set
  }
}
