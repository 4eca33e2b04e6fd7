// Stand-in for the IDE platform's machine-id service (host code): hashes this machine's id with the purpose.
package com.intellij.internal.statistic.eventLog.fus

import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest
import java.util.Base64

object MachineIdManager {
  fun getAnonymizedMachineId(purpose: String): String? {
    val id = listOf("/etc/machine-id", "/var/lib/dbus/machine-id").map(Path::of).firstOrNull(Files::isReadable)
               ?.let { Files.readString(it).trim() }?.takeIf { it.isNotEmpty() } ?: return null
    val digest = MessageDigest.getInstance("SHA-256").digest((purpose + id).toByteArray())
    return Base64.getUrlEncoder().withoutPadding().encodeToString(digest)
  }
}
