/*
 * Holds one remote endpoint as an immutable, serializable record: its id, main and relay URIs,
 * capabilities and artifacts, plus optional label, proxy, port and artifact.
 */
package com.jetbrains.codeWithMe.build

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * When decoding, fields with defaults may be missing and fall back to null, while the other fields
 * must be present.
 */
@Serializable
data class RemoteEndpoint(
    val id: String,
    val label: String? = null,
    @Serializable(with = UriSerializer::class) val uri: URI,
    @Serializable(with = UriSerializer::class) val relayUri: URI,
    val proxy: ProxyConfig? = null,
    val capabilities: Set<Capability>,
    val comment: String? = null,
    val artifacts: List<ArtifactInfo>,
    val port: Int? = null,
    val artifact: Artifact? = null
) {
    /**
     * The serialization plugin attaches the generated serializer() to this companion.
     */
    companion object
}
