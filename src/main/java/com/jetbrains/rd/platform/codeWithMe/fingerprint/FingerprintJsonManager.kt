package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** The fingerprint of one session, by which a client's and a host's logs of the same session are matched. */
@Serializable
data class Fingerprint(val fingerprint: String)

/** Reads and writes the JSON list of session fingerprints kept in a log directory. */
class FingerprintJsonManager {
  /** The fingerprint file of this host's own log directory. */
  val projectFingerprintFilePath: Path get() = PathManager.getLogDir().resolve(SESSIONS_JSON)

  /** The fingerprints in [file]; with [createIfMissing], a file without any gets a new fingerprint written to it. */
  fun getFingerprints(file: Path, createIfMissing: Boolean): List<Fingerprint> {
    val known = if (Files.isRegularFile(file)) Json.decodeFromString(LIST, Files.readString(file)) else emptyList()
    if (known.isNotEmpty() || !createIfMissing) return known
    val created = listOf(Fingerprint(UUID.randomUUID().toString()))
    file.parent?.let(Files::createDirectories)
    Files.writeString(file, Json.encodeToString(LIST, created))
    return created
  }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
    private val LIST = ListSerializer(Fingerprint.serializer())
  }
}
