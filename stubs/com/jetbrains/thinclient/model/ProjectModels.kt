// Stand-in for the thin client's protocol model root (host code): one root a project, holding the models by class.
package com.jetbrains.thinclient.model

import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

class ProjectModelRoot {
  private val models = ConcurrentHashMap<Class<*>, Any>()

  fun <T : Any> getOrCreateExtension(type: Class<T>, create: () -> T): T = type.cast(models.computeIfAbsent(type) { create() })
}

object ProjectModels {
  private val roots = ConcurrentHashMap<Project, ProjectModelRoot>()

  fun modelRoot(project: Project): ProjectModelRoot = roots.computeIfAbsent(project) { ProjectModelRoot() }
}
