package com.jetbrains.codeWithMe.build

import kotlinx.serialization.json.Json
import java.net.URI
import org.junit.jupiter.api.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

class BuildRecordsTest {
  @Test
  fun `remote endpoint round-trips through JSON with its URIs as strings and no unset optionals`() {
    val endpoint = RemoteEndpoint(
      id = "backend-1",
      uri = URI("tcp://127.0.0.1:5990/session"),
      relayUri = URI("tcp://127.0.0.1:5991"),
      capabilities = setOf(Capability("split")),
      artifacts = listOf(ArtifactInfo("client", Artifact("file:///tmp/client.zip", "abc"))),
    )
    val text = Json.encodeToString(RemoteEndpoint.serializer(), endpoint)

    assertFalse("label" in text)
    assertEquals(endpoint, Json.decodeFromString(RemoteEndpoint.serializer(), text))
    assertEquals(SessionInfo("a"), Json.decodeFromString(EntrySerializerAccess.serializer(), """{"name":"a"}"""))
  }
}
