package com.jetbrains.rd.platform.codeWithMe.channel

/** A kind of transport, as the connection settings name it. */
interface Settings {
  fun getDisplayName(): String
}
