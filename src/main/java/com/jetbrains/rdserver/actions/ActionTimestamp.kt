package com.jetbrains.rdserver.actions

/** The marker of the action the backend performs now for a client; empty once it is done. */
object ActionTimestamp {
  @Volatile private var marker: String? = null

  fun getMarker(): String? = marker

  fun setMarker(value: String) {
    marker = value
  }
}
