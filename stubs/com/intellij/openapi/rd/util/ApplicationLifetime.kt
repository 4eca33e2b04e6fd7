// Stand-in for the IDE platform's application lifetime (host code): a lifetime that ends when the application is
// disposed.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.rd.defineNestedLifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.WeakHashMap

private val applicationLifetimes = WeakHashMap<Application, LifetimeDefinition>()

val Application.lifetime: Lifetime
  get() = synchronized(applicationLifetimes) { applicationLifetimes.getOrPut(this) { defineNestedLifetime() } }
