package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.jetbrains.codeWithMe.model.RdUserModel

/** Whether this user is the local one. */
fun RdUserModel.isMe(): Boolean = userId.clientIdValue == ClientId.current.value

/** Whether this user is the session's host: the owner of the host's local client id. */
fun RdUserModel.isHost(): Boolean = userId.clientIdValue == ClientId.localId.value

/** The session's host among the known users, the local user included. */
val UserManager.host: RdUserModel?
  get() = (listOfNotNull(me.value) + users).firstOrNull { it.isHost() }
