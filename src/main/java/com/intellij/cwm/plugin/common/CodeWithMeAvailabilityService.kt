package com.intellij.cwm.plugin.common

/** Whether the collaboration features may run in this IDE; the host switches them off where they are not offered. */
object CodeWithMeAvailabilityService {
  @Volatile
  @JvmStatic
  var isAvailable: Boolean = true
}
