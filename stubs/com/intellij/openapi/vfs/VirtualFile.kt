// Stand-in for the IDE platform's virtual file system (host code, not served by any registry): a file by its path.
package com.intellij.openapi.vfs

open class VirtualFile(val path: String) {
  val name: String get() = path.substringAfterLast('/')
  val presentableUrl: String get() = path
  val canonicalPath: String? get() = runCatching { java.io.File(path).canonicalPath }.getOrNull()
  val length: Long get() = java.io.File(path).length()
}

/** Files larger than this are not opened in editors. */
const val MAX_EDITABLE_FILE_LENGTH: Long = 20L * 1024 * 1024

fun VirtualFile.isTooLarge(): Boolean = length > MAX_EDITABLE_FILE_LENGTH
