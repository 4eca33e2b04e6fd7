// Stand-in for the IDE platform's constrained read actions (host code): this host commits documents at once, so a
// read action under a constraint runs straight away on the caller's thread.
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

class ReadConstraint private constructor(val description: String) {
  companion object {
    @JvmStatic fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint("documents of ${project.name} committed")
  }
}

@Suppress("UNUSED_PARAMETER")
suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T = action()
