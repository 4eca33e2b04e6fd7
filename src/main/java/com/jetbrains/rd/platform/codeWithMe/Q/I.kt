package com.jetbrains.rd.platform.codeWithMe.Q

/** The certificate extension that a session's certificate carries its licence server in. */
object I {
  object n {
    /** The extension's object id; it is among the data that the sources do not hold, so nothing sets it here. */
    @Volatile
    var id: Any? = null

    fun n(): Any? = id
  }
}
