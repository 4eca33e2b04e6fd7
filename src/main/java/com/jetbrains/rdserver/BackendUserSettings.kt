package com.jetbrains.rdserver

/** Settings of the user at the host. */
object BackendUserSettings {
  /** The name the host's user shows to guests: the cwm.host.user.name property, else the system user. */
  val hostUserName: String
    get() = System.getProperty("cwm.host.user.name") ?: System.getProperty("user.name")
}
