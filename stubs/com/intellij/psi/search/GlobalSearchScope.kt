// Stand-in for the IDE platform's search scopes (host code): only the whole-project scope is made.
package com.intellij.psi.search

import com.intellij.openapi.project.Project

class GlobalSearchScope private constructor(val project: Project) {
  companion object {
    @JvmStatic fun allScope(project: Project): GlobalSearchScope = GlobalSearchScope(project)
  }
}
