package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** Which agent answers the host: the user's own, or one that holds only a key the user picked. */
enum class ForwardingType { LocalAgent, SpecifiedKey }

/** How long the user's answer holds: for this request only, or for the rest of the session. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }

/** How the host's agent requests are answered: by which agent, and with which key file (typed, or found). */
data class ConnectionParams(
  val forwardingType: ForwardingType = ForwardingType.LocalAgent,
  val filePath: String? = null,
  val autodetectedKeyPath: String? = null,
) {
  /** The key file: the typed one, else the one found. */
  val resolvedKeyPath: String get() = filePath.nullize(true) ?: autodetectedKeyPath.orEmpty()
}
