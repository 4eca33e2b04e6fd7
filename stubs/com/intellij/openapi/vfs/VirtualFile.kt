// Stand-in for the IDE platform's virtual file system (host code, not served by any registry): a file by its path.
package com.intellij.openapi.vfs

open class VirtualFile(val path: String)
