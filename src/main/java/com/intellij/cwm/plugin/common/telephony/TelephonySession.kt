package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.Property

/** A call among the session's users: whether it is being joined or joined, and where it is shown. */
class TelephonySession(val project: Project) {
  /** The call is shown in the user's web browser rather than in the IDE's call window. */
  val isCallInBrowser: Property<Boolean> = Property(false)
  val joiningCall: Property<Boolean> = Property(false)
  val conferenceJoined: Property<Boolean> = Property(false)

  /** The call page's developer tools are shown. */
  val devToolsOpen: Property<Boolean> = Property(false)

  fun openDevTools() {
    LOG.info("Developer tools of the call in ${project.name}")
    devToolsOpen.set(true)
  }

  private companion object {
    private val LOG = logger<TelephonySession>()
  }
}

/** Holds the project's current call, if any. */
class TelephonyManager(val project: Project) {
  @Volatile
  var session: TelephonySession? = null
}
