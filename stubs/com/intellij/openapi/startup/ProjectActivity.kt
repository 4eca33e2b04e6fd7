// Stand-in for the IDE platform's project-open activity contract (host code, not served by any registry).
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
