// Stand-in for the IDE platform's file helpers (host code, not served by any registry).
package com.intellij.openapi.util.io

import java.io.File
import java.nio.file.Files

object FileUtil {
  /** A new empty file in the temporary directory, removed when the process exits if asked. */
  @JvmStatic fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean): File =
    Files.createTempFile(prefix, suffix).toFile().also { if (deleteOnExit) it.deleteOnExit() }

  /** [name] with every character that a file name may not hold replaced by an underscore. */
  @JvmStatic fun sanitizeFileName(name: String): String = name.replace(Regex("[^\\p{L}\\p{N}._ -]"), "_")

  @JvmStatic fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()
}
