// Stand-in for the IDE platform's position in a file to open (host code, not served by any registry).
package com.intellij.openapi.fileEditor

import com.intellij.openapi.vfs.VirtualFile

open class OpenFileDescriptor(val file: VirtualFile, val line: Int, val column: Int)
