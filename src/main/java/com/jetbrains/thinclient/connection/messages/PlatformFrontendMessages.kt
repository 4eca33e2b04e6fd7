package com.jetbrains.thinclient.connection.messages

import com.jetbrains.rd.platform.codeWithMe.connection.Reason
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** What the client tells its user when the host declines the connection for [reason]. */
class PlatformFrontendMessages(reason: Reason) {
  val text: String = PlatformFrontendSplitBundle.message("connection.declined.${reason.name}")
}
