// Stand-in for the RPC framework's project ids (host code): a project is named by its name.
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.jetbrains.rd.ide.model.RdProjectId

fun Project.getRdProjectId(): RdProjectId = RdProjectId(name)

val Project.rdProjectId: RdProjectId
  @JvmName("rdProjectIdOf") get() = getRdProjectId()

fun RdProjectId.toProject(): Project? = ProjectManager.getInstance().openProjects.firstOrNull { it.name == value }
