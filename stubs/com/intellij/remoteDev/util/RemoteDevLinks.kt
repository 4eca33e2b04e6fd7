// Stand-in for the IDE platform's remote-development links (host code, not served by any registry): a link carries
// the connection's details as its fragment's query parameters.
package com.intellij.remoteDev.util

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/** How a client reaches a project of this host over SSH. */
class SshLinkConnectionDetails(val idePath: String, val projectPath: String, val host: String, val port: Int, val user: String) {
  fun toParams(): Map<String, String> = buildMap {
    put("idePath", idePath)
    put("projectPath", projectPath)
    put("host", host)
    put("port", port.toString())
    put("user", user)
  }
}

object RemoteDevProtocolUtil {
  private fun query(params: Map<String, String>): String =
    params.entries.joinToString("&") { (key, value) -> "$key=${URLEncoder.encode(value, StandardCharsets.UTF_8)}" }

  /** A web link that opens the connection. */
  fun createHttpUrl(params: Map<String, String>): String = "http://localhost/remote-dev#${query(params)}"

  /** A link that the client application opens directly. */
  fun createGatewayUrl(params: Map<String, String>): String = "remote-dev://connect#${query(params)}"
}
