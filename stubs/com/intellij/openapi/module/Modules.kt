// Stand-in for the IDE platform's modules (host code): this host loads no modules, so no element belongs to one.
package com.intellij.openapi.module

import com.intellij.psi.PsiElement

interface Module

object ModuleUtilCore {
  @Suppress("UNUSED_PARAMETER")
  @JvmStatic fun findModuleForPsiElement(element: PsiElement): Module? = null
}
