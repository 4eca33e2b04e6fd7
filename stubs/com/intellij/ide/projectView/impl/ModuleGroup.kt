// Stand-in for the IDE platform's module groups and module contexts of project view values (host code).
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

class ModuleGroup(val groupPath: List<String>) {
  companion object {
    @JvmField val ARRAY_DATA_KEY: DataKey<Array<ModuleGroup>> = DataKey.create("moduleGroup.array")
  }
}

/** The module of a value of the project view. */
@Suppress("UNUSED_PARAMETER")
fun moduleContext(project: Project, value: Any?): Module? = (value as? PsiElement)?.let(ModuleUtilCore::findModuleForPsiElement)

/** The modules of values of the project view. */
fun moduleContexts(project: Project, values: Array<Any>): List<Module> = values.mapNotNull { moduleContext(project, it) }.distinct()
