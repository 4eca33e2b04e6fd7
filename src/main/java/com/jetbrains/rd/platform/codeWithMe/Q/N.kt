package com.jetbrains.rd.platform.codeWithMe.Q

/** How the client's session runs: whether the host licenses a product session over it, and the session's id. */
class N(private val productSession: Boolean, private val sessionId: String) {
  fun n(): Boolean = productSession

  fun x(): String = sessionId
}
