// Stand-in for the IDE platform's job helpers (host code): a job that ends when a disposable is disposed.
package com.intellij.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import kotlinx.coroutines.Job

fun Job.cancelOnDispose(disposable: Disposable) {
  val child = Disposable { cancel() }
  Disposer.register(disposable, child)
  invokeOnCompletion { Disposer.dispose(child) }
}
