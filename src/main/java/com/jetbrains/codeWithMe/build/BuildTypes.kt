package com.jetbrains.codeWithMe.build

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.net.URI

/** A named feature that a build, client or endpoint offers. */
@Serializable
@JvmInline
value class Capability(val name: String)

/** A downloadable file: where it is and how to check it. */
@Serializable
data class Artifact(val url: String, val hash: String? = null, val size: Long? = null)

@Serializable
data class ArtifactInfo(val name: String, val artifact: Artifact)

@Serializable
data class JreBuild(val version: String, val artifact: Artifact? = null)

@Serializable
data class BuildTarget(val os: String, val arch: String)

@Serializable
data class ProxyConfig(val host: String, val port: Int)

@Serializable
enum class ClientRole { HOST, GUEST }

/** Writes a [URI] as its string form. */
object UriSerializer : KSerializer<URI> {
  override val descriptor = PrimitiveSerialDescriptor("java.net.URI", PrimitiveKind.STRING)
  override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toString())
  override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}

/** The records whose generated serializers the accessors hand out. */
typealias SerializableEntry = SessionInfo
typealias SerializableRecord = BuildInfo

internal object EntrySerializerHolder {
  val serializer: KSerializer<*> = SessionInfo.serializer()
}

internal object RecordSerializerHolder {
  val serializer: KSerializer<*> = BuildInfo.serializer()
}
