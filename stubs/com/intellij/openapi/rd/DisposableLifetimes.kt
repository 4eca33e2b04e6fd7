// Stand-in for the IDE platform's lifetimes of disposables (host code): a lifetime that ends when the disposable is
// disposed, and a disposable disposed when the lifetime ends.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

fun Disposable.defineNestedLifetime(): LifetimeDefinition =
  LifetimeDefinition().also { definition -> Disposer.register(this) { definition.terminate() } }

/** A disposable that is disposed when this lifetime ends. */
fun com.jetbrains.rd.util.lifetime.Lifetime.createNestedDisposable(): Disposable =
  Disposer.newDisposable().also { disposable -> onTermination { Disposer.dispose(disposable) } }
