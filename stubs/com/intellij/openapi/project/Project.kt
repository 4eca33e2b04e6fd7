// Stand-in for the IDE platform's project model (host code, not served by any registry).
package com.intellij.openapi.project

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.UserDataHolderBase
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

open class Project(open val name: String, open val basePath: String?) : UserDataHolderBase(), Disposable {
  private val services = ConcurrentHashMap<Class<*>, Any>()
  @Volatile var isDisposed: Boolean = false
    private set
  val isDefault: Boolean get() = basePath == null

  fun <T : Any> getService(serviceClass: Class<T>): T = serviceClass.cast(services.computeIfAbsent(serviceClass) { cls ->
    val withProject = cls.declaredConstructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].isAssignableFrom(Project::class.java) }
    if (withProject != null) withProject.also { it.isAccessible = true }.newInstance(this)
    else cls.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
  })

  /** Makes [instance] the project's [serviceClass] service, as a plug-in that overrides the service does. */
  fun <T : Any> registerServiceInstance(serviceClass: Class<T>, instance: T) { services[serviceClass] = instance }

  /** The service if something already asked for it, else null. */
  fun <T : Any> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass]?.let(serviceClass::cast)

  val messageBus: com.intellij.util.messages.MessageBus = com.intellij.util.messages.MessageBus()

  /** Ends when the project is disposed. */
  val lifetimeDefinition = com.jetbrains.rd.util.lifetime.LifetimeDefinition()

  override fun dispose() {
    isDisposed = true
    lifetimeDefinition.terminate()
  }
}

inline fun <reified T : Any> Project.service(): T = getService(T::class.java)

interface DumbAware

/** Opens projects by path and keeps the open ones. */
class ProjectManager {
  val defaultProject: Project = Project("Default", null)
  private val projects = CopyOnWriteArrayList<Project>()
  val openProjects: Array<Project> get() = projects.toTypedArray()

  fun openProject(path: java.nio.file.Path): Project {
    projects.firstOrNull { it.basePath == path.toString() }?.let { return it }
    require(java.nio.file.Files.isDirectory(path)) { "Not a directory: $path" }
    return Project(path.fileName?.toString() ?: path.toString(), path.toString()).also { projects.add(it) }
  }

  fun closeProject(project: Project) {
    projects.remove(project)
    project.dispose()
  }

  companion object {
    @JvmStatic fun getInstance(): ProjectManager = com.intellij.openapi.components.service()
  }
}
