package com.jetbrains.rd.platform.codeWithMe.channel

/** A named end of a connection's byte channel. */
interface ChannelHandle {
  fun getName(): String
}
