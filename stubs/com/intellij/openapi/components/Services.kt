// Stand-in for the IDE platform's service lookup (host code, not served by any registry).
package com.intellij.openapi.components

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level = [Level.APP]) {
  enum class Level { APP, PROJECT }
}

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)

inline fun <reified T : Any> serviceOrNull(): T? = runCatching { service<T>() }.getOrNull()

suspend inline fun <reified T : Any> Application.serviceAsync(): T = getService(T::class.java)

suspend inline fun <reified T : Any> com.intellij.openapi.client.ClientAppSession.serviceAsync(): T = getService(T::class.java)

suspend inline fun <reified T : Any> com.intellij.openapi.project.Project.serviceAsync(): T = getService(T::class.java)

fun serviceNotFoundError(serviceClass: Class<*>): Nothing = throw IllegalStateException("Cannot find service ${serviceClass.name}")

inline fun <reified T : Any> Application.service(): T = getService(T::class.java)

inline fun <reified T : Any> com.intellij.openapi.project.Project.service(): T = getService(T::class.java)

fun serviceNotFoundError(componentManager: Any, serviceClass: Class<*>): Nothing =
  throw IllegalStateException("Cannot find service ${serviceClass.name} in $componentManager")

inline fun <reified T : Any> com.intellij.openapi.client.ClientAppSession.service(): T = getService(T::class.java)
