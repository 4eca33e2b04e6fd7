package com.jetbrains.rdserver.join

/** How a client's request to join ended. */
enum class JoinState { Accepted, UserDeclined, GuestLimitReached, PasswordRequired }
