package com.jetbrains.codeWithMe.build

import kotlinx.serialization.Serializable

/**
 * Serializable description of a build: its name, version and the other
 * identifying strings, the set of modules it needs and an optional list of artifacts.
 *
 * The last three properties are optional and are only written out when they are
 * not null or when the encoder asks for default values.
 */
@Serializable
data class BuildInfo(
  val buildName : String,
  val buildVersion : String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val platform : String,
  val jreBuild : String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val clientBuild : String?,
  val modules : Set<Capability>,
  val artifacts : List<ArtifactInfo>? = null,
  val clientUrl : String? = null,
  val jreUrl : String? = null
)
