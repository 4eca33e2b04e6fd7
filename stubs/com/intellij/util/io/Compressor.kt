// Stand-in for the IDE platform's archive writer (host code): writes zip entries with java.util.zip.
package com.intellij.util.io

import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class Compressor : Closeable {
  abstract fun addFile(entryName: String, content: InputStream)

  /** Adds every file under [directory], named by its path there below [prefix]. */
  fun addDirectory(prefix: String, directory: Path) {
    if (!Files.isDirectory(directory)) return
    Files.walk(directory).use { paths ->
      paths.filter { Files.isRegularFile(it) }.forEach { path ->
        Files.newInputStream(path).use { addFile("$prefix/" + directory.relativize(path).joinToString("/"), it) }
      }
    }
  }

  class Zip(file: File) : Compressor() {
    private val out = ZipOutputStream(file.outputStream().buffered())

    override fun addFile(entryName: String, content: InputStream) {
      out.putNextEntry(ZipEntry(entryName))
      content.copyTo(out)
      out.closeEntry()
    }

    override fun close() = out.close()
  }
}
