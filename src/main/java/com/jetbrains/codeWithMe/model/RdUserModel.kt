package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** A session user's id: the value of their client id. */
data class RdUserId(val clientIdValue: String)

/** A user in the session: their id, display name and the colour bucket their marks are drawn in. */
data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

/** The state of a session user that changes while they take part. */
class RdUserProperties {
  val connected: Property<Boolean> = Property(false)
}
