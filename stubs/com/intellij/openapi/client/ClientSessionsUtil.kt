// Stand-in for the IDE platform's client sessions (host code): this process has one session, its own.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import java.util.concurrent.ConcurrentHashMap

object ClientSessionsUtil {
  private class LocalSession(override val clientId: ClientId) : ClientAppSession {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    // A service made here may ask for other services while it is made, so it is made outside the map's update.
    override fun <T : Any> getService(serviceClass: Class<T>): T {
      services[serviceClass]?.let { return serviceClass.cast(it) }
      val withSession = serviceClass.declaredConstructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0] == ClientAppSession::class.java }
      val made = if (withSession != null) withSession.also { it.isAccessible = true }.newInstance(this)
      else serviceClass.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
      return serviceClass.cast(services.putIfAbsent(serviceClass, made) ?: made)
    }
  }

  private val localSession: ClientAppSession by lazy { LocalSession(ClientId.localId) }

  @JvmStatic fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: Application): ClientAppSession = localSession
}
