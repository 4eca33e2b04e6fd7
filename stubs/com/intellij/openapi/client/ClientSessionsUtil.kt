// Stand-in for the IDE platform's client sessions (host code): this process has one session, its own.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import java.util.concurrent.ConcurrentHashMap

object ClientSessionsUtil {
  private class LocalSession(override val clientId: ClientId) : ClientAppSession {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    override fun <T : Any> getService(serviceClass: Class<T>): T = serviceClass.cast(services.computeIfAbsent(serviceClass) { cls ->
      val withSession = cls.declaredConstructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0] == ClientAppSession::class.java }
      if (withSession != null) withSession.also { it.isAccessible = true }.newInstance(this)
      else cls.getDeclaredConstructor().also { it.isAccessible = true }.newInstance()
    })
  }

  private val localSession: ClientAppSession by lazy { LocalSession(ClientId.localId) }

  @JvmStatic fun getCurrentSession(@Suppress("UNUSED_PARAMETER") application: Application): ClientAppSession = localSession
}
