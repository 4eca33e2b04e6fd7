package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** State of the server socket that serves a forwarded port. */
enum class ServerSocketPortState { NOT_STARTED, LISTENING, CLOSED, FAILED }
