// Stand-in for the IDE platform's modules (host code): this host loads no modules, so no element belongs to one.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

interface Module {
  val moduleFilePath: String
}

class ModuleGrouper private constructor(val allModules: List<Module>) {
  companion object {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun instanceFor(project: Project): ModuleGrouper = ModuleGrouper(emptyList())
  }
}

object ModuleUtilCore {
  @Suppress("UNUSED_PARAMETER")
  @JvmStatic fun findModuleForPsiElement(element: PsiElement): Module? = null
}
