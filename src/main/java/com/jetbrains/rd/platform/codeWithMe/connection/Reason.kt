package com.jetbrains.rd.platform.codeWithMe.connection

/** Why a host declined a client's connection. */
enum class Reason { UserDeclined, GuestLimitReached, OtherControllerLaunched }
