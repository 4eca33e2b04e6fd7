/*
 * Holds one connection's settings as an immutable, serializable value. Title, token, role and both
 * flags are required, and every other field may be left out and takes its default.
 */
package com.jetbrains.codeWithMe.build

import kotlinx.serialization.Serializable

/**
 * When decoding with kotlinx.serialization, a field missing from the input takes its declared
 * default, so absent optional keys become null and a missing autoConnect becomes false.
 */
@Serializable
internal data class ConnectionParams(
  val title: String,
  val token: String,
  val role: ClientRole,
  val hostName: String? = null,
  val joinUrl: String? = null,
  val primaryFlag: Artifact,
  val secondaryFlag: Artifact,
  val autoConnect: Boolean = false,
  val flags: List<Artifact>? = null,
  val fallbackFlag: Artifact? = null,
  val transport: BuildTarget? = null,
  val channels: Set<Capability>? = null,
  val secure: Boolean? = null,
  val realm: String? = null,
  val properties: Map<String, String>? = null,
  val proxyHost: String? = null,
  val verbose: Boolean? = null
)
