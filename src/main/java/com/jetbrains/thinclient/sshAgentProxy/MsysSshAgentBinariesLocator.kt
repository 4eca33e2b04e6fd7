package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.openapi.util.SystemInfo
import java.nio.file.Path

/** Where the ssh-agent and ssh-add binaries lie: Git for Windows' MSYS tools on Windows, the system's elsewhere. */
object MsysSshAgentBinariesLocator {
  val msysSshAgentDirectory: Path
    get() = if (SystemInfo.isWindows) Path.of(System.getenv("ProgramFiles") ?: "C:\\Program Files", "Git", "usr", "bin")
    else Path.of("/usr/bin")
}
