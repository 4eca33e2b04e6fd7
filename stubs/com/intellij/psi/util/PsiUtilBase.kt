// Stand-in for the IDE platform's PSI helpers (host code): this host builds no PSI, so no editor has a parsed file.
package com.intellij.psi.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

object PsiUtilBase {
  @Suppress("UNUSED_PARAMETER")
  @JvmStatic fun getPsiFileInEditor(editor: Editor, project: Project): PsiFile? = null
}
