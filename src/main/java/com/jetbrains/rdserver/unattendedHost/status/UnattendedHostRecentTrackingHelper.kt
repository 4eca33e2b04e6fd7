package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.PathManager
import com.intellij.util.concurrency.AppExecutorUtil
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/**
 * Keeps this host's status file fresh, so that clients listing recent hosts see it running: the file holds the
 * process id and the time it was last renewed, and is renewed every five minutes.
 */
object UnattendedHostRecentTrackingHelper {
  private const val RENEW_PERIOD_MINUTES = 5L

  val statusFile: Path get() = Path.of(PathManager.getSystemPath(), "unattended-host", "status")

  fun startCommonStatusRenewal() {
    AppExecutorUtil.getAppScheduledExecutorService().scheduleWithFixedDelay(::renewStatus, 0, RENEW_PERIOD_MINUTES, TimeUnit.MINUTES)
  }

  private fun renewStatus() {
    Files.createDirectories(statusFile.parent)
    Files.writeString(statusFile, "pid=${ProcessHandle.current().pid()}\nrenewed=${System.currentTimeMillis()}\n")
  }
}
