// Stand-in for the IDE platform's per-client project session (host code): its client, project and services.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap

open class ClientProjectSession(val clientId: ClientId, val project: Project) : ClientSession {
  private val services = ConcurrentHashMap<Class<*>, Any>()

  /** The client's application session. */
  val appSession: ClientAppSession get() = ClientSessionsManager.getAppSession(clientId) ?: error("no session of $clientId")

  val isController: Boolean get() = clientId == ClientId.localId

  /** The session's one instance of [serviceClass], made on first request (with the session, when it takes one); none of
   *  an interface or abstract class, which this host has no implementation registered for. */
  override fun <T : Any> getService(serviceClass: Class<T>): T? {
    services[serviceClass]?.let { return serviceClass.cast(it) }
    if (serviceClass.isInterface || java.lang.reflect.Modifier.isAbstract(serviceClass.modifiers)) return null
    val withSession = serviceClass.declaredConstructors.firstOrNull {
      it.parameterCount == 1 && it.parameterTypes[0].isAssignableFrom(ClientProjectSession::class.java)
    }
    val made = if (withSession != null) withSession.also { it.isAccessible = true }.newInstance(this)
    else serviceClass.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
    return serviceClass.cast(services.putIfAbsent(serviceClass, made) ?: made)
  }
}
