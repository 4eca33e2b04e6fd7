package com.jetbrains.thinclient.connection

/** How a client's connection ended; [code] is the exit code the client reports. */
enum class ConnectionCode(val code: Int) {
  UNKNOWN_ERROR(1),
  INVALID_TENANT_ID(2),
  CONNECTION_DECLINED(3),
  USER_MANUALLY_DISCONNECTED(4),
  GUEST_LIMIT_REACHED(5),
  PROTOCOL_MISMATCH(6),
  NO_REATTEMPTS_LEFT(7),
  SESSION_NOT_FOUND(8),
  DECLINED_BY_CWM_FRONTEND_SESSION(9),
  FREE_SESSION_ENDED(10),
  CWM_HOST_STOPPED(11),
  SESSION_ENDED_BY_HOST(12),
  CWM_HOST_EXITING(13),
  EXTERNAL_ERROR(14),
  SSL_EXCEPTION(15),
  OTHER_CONTROLLER_LAUNCHED(16);

  companion object {
    /** The code with this exit code; an unknown exit code is an unknown error. */
    fun of(exitCode: Int): ConnectionCode = entries.firstOrNull { it.code == exitCode } ?: UNKNOWN_ERROR
  }
}
