// Stand-in for the IDE platform's PSI lookups (host code): this host builds no PSI, so no file has an element.
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem

object PsiUtilCore {
  @Suppress("UNUSED_PARAMETER")
  @JvmStatic fun findFileSystemItem(project: Project?, file: VirtualFile?): PsiFileSystemItem? = null
}
