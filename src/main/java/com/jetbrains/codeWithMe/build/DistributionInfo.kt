/*
 * Holds the metadata for one distribution as a serializable record, including its name and
 * version, its archive, JRE and signature artifacts, its URLs, its build target and its capability
 * flavors.
 */
package com.jetbrains.codeWithMe.build

import kotlinx.serialization.Serializable

/**
 * When decoding, parameters with defaults may be missing, but the others must be present,
 * including the nullable `productCode`. The two deprecated URL fields are still serialized, even
 * though Kotlin code cannot compile against them.
 */
@Serializable
data class DistributionInfo(
  val name: String,
  val version: String,
  val clientArchive: Artifact? = null,
  val jreArchive: Artifact? = null,
  val clientUrl: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val compatibleClientUrl: String,
  val productCode: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val compatibleJreUrl: String?,
  val jre: JreBuild? = null,
  val files: List<Artifact>,
  val extraArchive: Artifact? = null,
  val target: BuildTarget? = null,
  val flavors: Set<Capability>,
  val label: String? = null,
  val vendor: String? = null,
  val signature: Artifact? = null)
