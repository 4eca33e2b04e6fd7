package com.jetbrains.rd.platform.codeWithMe.blockmap

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI

/** Reads the files of the desired release from its release server, whole or a range of their bytes. */
class ReleaseGetter(private val desiredVersion: DesiredVersion) {
  private fun open(name: String) =
    URI.create("${desiredVersion.releaseUrl.trimEnd('/')}/${desiredVersion.buildNumber}/$name").toURL().openConnection()

  fun get(name: String): ByteArray = open(name).getInputStream().use { it.readAllBytes() }

  fun get(name: String, offset: Long, length: Int): ByteArray {
    val connection = open(name)
    if (connection is HttpURLConnection) connection.setRequestProperty("Range", "bytes=$offset-${offset + length - 1}")
    connection.getInputStream().use { input ->
      if (connection !is HttpURLConnection || connection.responseCode != HttpURLConnection.HTTP_PARTIAL) {
        input.skipNBytes(offset)
      }
      val bytes = input.readNBytes(length)
      if (bytes.size != length) throw IOException("$name ends before ${offset + length}")
      return bytes
    }
  }
}
