package com.jetbrains.rd.platform.codeWithMe.connect

/** A protocol set up over one of the transports that a connection attempt tried. */
interface ProtocolRef
